// Stand-in for the NetEase IM SDK (com.netease.nimlib is not served and needs NetEase's servers): one
// in-memory IM inside the process. It keeps the "server" (accounts, profiles, teams) and one local
// message store and conversation list per account; the app is the client of the logged-in account.
// Observers and callbacks are delivered on the main thread. Public methods below are the hooks a test
// uses for the other side (seed accounts and teams, make a message or a "typing" notice arrive, read
// what an account received).
package com.netease.nimlib.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.session.IMMessageImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimStandIn {
    // observer kinds
    public static final String RECEIVE = "receive", RECENT = "recent", MSG_STATUS = "msgStatus",
            RECENT_DELETED = "recentDeleted", CUSTOM_NOTIFICATION = "customNotification", ONLINE = "online";

    // server side
    public static final Map<String, String> tokens = new LinkedHashMap<>();
    public static final Map<String, NimUserInfo> users = new LinkedHashMap<>();
    public static final Map<String, Team> teams = new LinkedHashMap<>();
    public static final Map<String, List<TeamMember>> members = new LinkedHashMap<>();
    public static final Map<String, List<IMMessage>> stores = new LinkedHashMap<>();
    public static final Map<String, Map<String, RecentContact>> recents = new LinkedHashMap<>();
    // client side (the app)
    public static Context context;
    public static SDKOptions options;
    public static String account;
    public static StatusCode status = StatusCode.UNLOGIN;
    public static final Set<String> userCache = new HashSet<>();
    public static MsgAttachmentParser parser;
    public static String chattingAccount;
    public static SessionTypeEnum chattingType;
    public static final Map<String, List<Observer>> observers = new LinkedHashMap<>();
    private static long lastTime;

    private NimStandIn() {
    }

    // ---- test hooks ----

    /** Forgets every account, team, message and observer, and logs the client out. */
    public static synchronized void reset() {
        tokens.clear();
        users.clear();
        teams.clear();
        members.clear();
        stores.clear();
        recents.clear();
        userCache.clear();
        observers.clear();
        account = null;
        status = StatusCode.UNLOGIN;
        chattingAccount = null;
        chattingType = null;
    }

    /** Registers an account with its login token and profile (extension: the app's user JSON). */
    public static synchronized void putUser(String account, String token, String name, String avatar, String extension) {
        if (token != null) {
            tokens.put(account, token);
        }
        users.put(account, new NimUserInfo(account, name, avatar, extension));
    }

    /** Creates (or replaces) a team with the given members; the first member is its owner. */
    public static synchronized Team createTeam(String teamId, String name, String... accounts) {
        Team team = new Team(teamId, name, accounts.length > 0 ? accounts[0] : null);
        List<TeamMember> list = new ArrayList<>();
        for (String a : accounts) {
            NimUserInfo u = users.get(a);
            list.add(new TeamMember(teamId, a, u != null ? u.getName() : a));
        }
        team.setMemberCount(list.size());
        teams.put(teamId, team);
        members.put(teamId, list);
        return team;
    }

    /**
     * Sends a message as fromAccount: the message is built as that side would build it (MessageBuilder,
     * session id = the receiving account or the team). Returns the sender's copy.
     */
    public static IMMessage receive(String fromAccount, IMMessage message) {
        return send(fromAccount, message);
    }

    /** fromAccount sends a text to toAccount (P2P). */
    public static IMMessage deliverText(String fromAccount, String toAccount, String text) {
        IMMessageImpl m = new IMMessageImpl();
        m.sessionId = toAccount;
        m.content = text;
        return send(fromAccount, m);
    }

    /** fromAccount sends a custom notification (e.g. {"id":1} = typing) to toAccount. */
    public static void notify(String fromAccount, String toAccount, String content) {
        if (!toAccount.equals(account)) {
            return;
        }
        CustomNotification n = new CustomNotification();
        n.setSessionId(fromAccount);
        n.setSessionType(SessionTypeEnum.P2P);
        n.setFromAccount(fromAccount);
        n.setContent(content);
        n.setTime(System.currentTimeMillis());
        fire(CUSTOM_NOTIFICATION, n);
    }

    /** The messages in the account's store (what it sent and received), oldest first. */
    public static synchronized List<IMMessage> messagesOf(String account) {
        return new ArrayList<>(store(account));
    }

    /** The account's conversations. */
    public static synchronized List<RecentContact> recentsOf(String account) {
        return new ArrayList<>(recentMap(account).values());
    }

    /** Changes the client's connection state (e.g. NET_BROKEN, KICKOUT) and tells the observers. */
    public static void setStatus(StatusCode code) {
        status = code;
        if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
            account = null;
        }
        fire(ONLINE, code);
    }

    public static String loggedInAccount() {
        return account;
    }

    // ---- SDK internals ----

    /** Folder for downloaded attachments. */
    public static String fileDir() {
        String root = options != null && options.sdkStorageRootPath != null ? options.sdkStorageRootPath
                : context != null ? context.getCacheDir().getAbsolutePath() + "/nim" : System.getProperty("java.io.tmpdir") + "/nim";
        File dir = new File(root, "file");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static synchronized List<IMMessage> store(String a) {
        List<IMMessage> s = stores.get(a);
        if (s == null) {
            stores.put(a, s = new ArrayList<>());
        }
        return s;
    }

    public static synchronized Map<String, RecentContact> recentMap(String a) {
        Map<String, RecentContact> m = recents.get(a);
        if (m == null) {
            recents.put(a, m = new LinkedHashMap<>());
        }
        return m;
    }

    public static String key(String id, SessionTypeEnum type) {
        return type.getValue() + "_" + id;
    }

    public static synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    /** Puts a message into an account's store and updates that conversation. */
    public static synchronized RecentContact keep(String owner, IMMessage m, boolean countUnread) {
        List<IMMessage> s = store(owner);
        for (int i = 0; i < s.size(); i++) {
            if (s.get(i).isTheSame(m)) {
                s.remove(i);
                break;
            }
        }
        s.add(m);
        Map<String, RecentContact> map = recentMap(owner);
        String k = key(m.getSessionId(), m.getSessionType());
        RecentContact rc = map.get(k);
        if (rc == null) {
            map.put(k, rc = new RecentContact(m.getSessionId(), m.getSessionType()));
        }
        rc.setLastMessage(m);
        boolean chatting = owner.equals(account) && chattingAccount != null
                && ("all".equals(chattingAccount) || chattingAccount.equals(m.getSessionId()) && chattingType == m.getSessionType());
        if (countUnread && !chatting && (m.getConfig() == null || m.getConfig().enableUnreadCount)) {
            rc.setUnreadCount(rc.getUnreadCount() + 1);
        }
        return rc;
    }

    /** The server's part of sending: the sender's copy, and one copy per receiving account. */
    public static IMMessage send(String from, IMMessage message) {
        IMMessageImpl sent = message instanceof IMMessageImpl ? (IMMessageImpl) message : copy(message);
        List<String> to = new ArrayList<>();
        synchronized (NimStandIn.class) {
            sent.fromAccount = from;
            NimUserInfo u = users.get(from);
            sent.fromNick = u != null ? u.getName() : from;
            sent.direction = MsgDirectionEnum.Out;
            sent.time = now();
            if (sent.attachment instanceof FileAttachment) {
                sent.attachStatus = AttachStatusEnum.transferred;
            }
            if (sent.sessionType == SessionTypeEnum.Team) {
                List<TeamMember> list = members.get(sent.sessionId);
                boolean member = false;
                for (TeamMember tm : list != null ? list : Collections.<TeamMember>emptyList()) {
                    member |= tm.getAccount().equals(from);
                    if (!tm.getAccount().equals(from)) {
                        to.add(tm.getAccount());
                    }
                }
                sent.status = member ? MsgStatusEnum.success : MsgStatusEnum.fail;
            } else if (sent.sessionType == SessionTypeEnum.P2P) {
                to.add(sent.sessionId);
                sent.status = MsgStatusEnum.success;
            } else {
                sent.status = MsgStatusEnum.fail;
            }
            RecentContact rc = keep(from, sent, false);
            if (from.equals(account)) {
                fire(MSG_STATUS, sent);
                fire(RECENT, Collections.singletonList(rc));
            }
            if (sent.status != MsgStatusEnum.success) {
                return sent;
            }
        }
        for (String r : to) {
            IMMessageImpl in = copy(sent);
            in.uuid = sent.uuid;
            in.direction = MsgDirectionEnum.In;
            in.status = MsgStatusEnum.success;
            in.time = sent.time;
            if (sent.sessionType == SessionTypeEnum.P2P) {
                in.sessionId = from;
            }
            in.attachment = overTheWire(sent.attachment, r.equals(account));
            in.attachStatus = AttachStatusEnum.def;
            RecentContact rc = keep(r, in, true);
            if (r.equals(account)) {
                userCache.add(from);
                fire(RECEIVE, Collections.singletonList((IMMessage) in));
                fire(RECENT, Collections.singletonList(rc));
            }
        }
        return sent;
    }

    public static IMMessageImpl copy(IMMessage m) {
        IMMessageImpl c = new IMMessageImpl();
        c.sessionId = m.getSessionId();
        c.sessionType = m.getSessionType();
        c.msgType = m.getMsgType().getValue();
        c.content = m.getContent();
        c.attachment = m.getAttachment();
        c.fromAccount = m.getFromAccount();
        c.fromNick = m.getFromNick();
        c.config = m.getConfig();
        c.remoteExtension = m.getRemoteExtension();
        c.pushContent = m.getPushContent();
        c.pushPayload = m.getPushPayload();
        c.time = m.getTime();
        return c;
    }

    /** The attachment as the receiver gets it: packed to JSON and read back (custom ones by the app's parser). */
    public static MsgAttachment overTheWire(MsgAttachment a, boolean toApp) {
        if (a == null) {
            return null;
        }
        if (a instanceof FileAttachment) {
            try {
                FileAttachment f = (FileAttachment) a.getClass().newInstance();
                return FileAttachment.fromJson(a.toJson(true), f);
            } catch (ReflectiveOperationException e) {
                return a;
            }
        }
        if (toApp && parser != null) {
            MsgAttachment parsed = parser.parse(a.toJson(true));
            if (parsed != null) {
                return parsed;
            }
        }
        return a;
    }

    // ---- delivery on the main thread ----

    public static synchronized void observe(String kind, Observer observer, boolean register) {
        List<Observer> list = observers.get(kind);
        if (list == null) {
            observers.put(kind, list = new CopyOnWriteArrayList<>());
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    @SuppressWarnings("unchecked")
    public static void fire(final String kind, final Object event) {
        post(() -> {
            List<Observer> list = observers.get(kind);
            if (list != null) {
                for (Observer o : list) {
                    o.onEvent(event);
                }
            }
        });
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A call's outcome, handed to its callback on the main thread. */
    public static class Result<T> implements AbortableFuture<T> {
        final T value;
        final int code;
        final Throwable error;

        public Result(T value, int code, Throwable error) {
            this.value = value;
            this.code = code;
            this.error = error;
        }

        public static <T> Result<T> ok(T value) {
            return new Result<>(value, 200, null);
        }

        public static <T> Result<T> failed(int code) {
            return new Result<>(null, code, null);
        }

        @Override
        public void setCallback(RequestCallback<T> cb) {
            if (cb == null) {
                return;
            }
            post(() -> {
                if (error != null) {
                    cb.onException(error);
                } else if (code == 200) {
                    cb.onSuccess(value);
                } else {
                    cb.onFailed(code);
                }
            });
        }

        @Override
        public boolean abort() {
            return false;
        }
    }

    /** A pending call (e.g. a download) whose callback runs when it completes. */
    public static class Pending<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private Result<T> result;
        public volatile boolean aborted;

        public synchronized void complete(Result<T> r) {
            result = r;
            if (callback != null) {
                r.setCallback(callback);
            }
        }

        @Override
        public synchronized void setCallback(RequestCallback<T> cb) {
            callback = cb;
            if (result != null) {
                result.setCallback(cb);
            }
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }
}
