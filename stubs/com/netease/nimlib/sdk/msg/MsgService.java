// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): see com.netease.nimlib.standin.NimStandIn.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.standin.NimStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Messages and conversations of the logged-in account. */
public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    /** Sends as the logged-in account; without a login the message fails (code 408). */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String me = NimStandIn.loggedInAccount();
        if (me == null || NimStandIn.status != StatusCode.LOGINED) {
            message.setStatus(MsgStatusEnum.fail);
            NimStandIn.fire(NimStandIn.MSG_STATUS, message);
            return NimStandIn.Result.failed(408);
        }
        message.setStatus(MsgStatusEnum.sending);
        IMMessage sent = NimStandIn.send(me, message);
        return sent.getStatus() == MsgStatusEnum.success ? NimStandIn.Result.<Void>ok(null)
                : NimStandIn.Result.<Void>failed(ResponseCode.RES_ENONEXIST);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimStandIn.parser = parser;
    }

    /** Stores a message locally only; notify also tells the receive observers. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        String me = NimStandIn.loggedInAccount();
        if (me == null) {
            return NimStandIn.Result.failed(408);
        }
        RecentContact rc = NimStandIn.keep(me, message, false);
        if (notify) {
            NimStandIn.fire(NimStandIn.RECEIVE, Collections.singletonList(message));
        }
        NimStandIn.fire(NimStandIn.RECENT, Collections.singletonList(rc));
        return NimStandIn.Result.ok(null);
    }

    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        if (message instanceof com.netease.nimlib.session.IMMessageImpl) {
            ((com.netease.nimlib.session.IMMessageImpl) message).time = time;
        }
        return saveMessageToLocal(message, notify);
    }

    public void deleteChattingHistory(IMMessage message) {
        synchronized (NimStandIn.class) {
            List<IMMessage> s = NimStandIn.store(String.valueOf(NimStandIn.loggedInAccount()));
            for (Iterator<IMMessage> it = s.iterator(); it.hasNext(); ) {
                if (it.next().isTheSame(message)) {
                    it.remove();
                }
            }
        }
    }

    public void clearChattingHistory(String account, SessionTypeEnum type) {
        synchronized (NimStandIn.class) {
            List<IMMessage> s = NimStandIn.store(String.valueOf(NimStandIn.loggedInAccount()));
            for (Iterator<IMMessage> it = s.iterator(); it.hasNext(); ) {
                IMMessage m = it.next();
                if (TextUtils.equals(m.getSessionId(), account) && m.getSessionType() == type) {
                    it.remove();
                }
            }
        }
    }

    public void deleteRecentContact(RecentContact recent) {
        Map<String, RecentContact> map = NimStandIn.recentMap(String.valueOf(NimStandIn.loggedInAccount()));
        synchronized (NimStandIn.class) {
            map.remove(NimStandIn.key(recent.getContactId(), recent.getSessionType()));
        }
        NimStandIn.fire(NimStandIn.RECENT_DELETED, recent);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return NimStandIn.Result.ok(queryRecentContactsBlock());
    }

    /** Conversations, newest first. */
    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = NimStandIn.recentsOf(String.valueOf(NimStandIn.loggedInAccount()));
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        RecentContact rc;
        synchronized (NimStandIn.class) {
            rc = NimStandIn.recentMap(String.valueOf(NimStandIn.loggedInAccount())).get(NimStandIn.key(account, type));
            if (rc == null || rc.getUnreadCount() == 0) {
                return;
            }
            rc.setUnreadCount(0);
        }
        NimStandIn.fire(NimStandIn.RECENT, Collections.singletonList(rc));
    }

    public int getTotalUnreadCount() {
        int n = 0;
        for (RecentContact rc : NimStandIn.recentsOf(String.valueOf(NimStandIn.loggedInAccount()))) {
            n += rc.getUnreadCount();
        }
        return n;
    }

    /** The session on screen: its incoming messages are not counted unread, and its count is cleared. */
    public void setChattingAccount(String account, SessionTypeEnum type) {
        NimStandIn.chattingAccount = account;
        NimStandIn.chattingType = type;
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            clearUnreadCount(account, type);
        }
    }

    /**
     * Messages of the anchor's session before (QUERY_OLD) or after (QUERY_NEW) it, at most limit, the
     * ones nearest the anchor; asc orders them oldest first.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> session = new ArrayList<>();
        for (IMMessage m : NimStandIn.messagesOf(String.valueOf(NimStandIn.loggedInAccount()))) {
            if (TextUtils.equals(m.getSessionId(), anchor.getSessionId()) && m.getSessionType() == anchor.getSessionType()
                    && !m.isTheSame(anchor)
                    && (direction == QueryDirectionEnum.QUERY_OLD ? m.getTime() <= anchor.getTime() : m.getTime() >= anchor.getTime())) {
                session.add(m);
            }
        }
        Collections.sort(session, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        int from = direction == QueryDirectionEnum.QUERY_OLD ? Math.max(0, session.size() - limit) : 0;
        List<IMMessage> page = new ArrayList<>(session.subList(from, Math.min(session.size(), from + limit)));
        if (!asc) {
            Collections.reverse(page);
        }
        return NimStandIn.Result.ok(page);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : NimStandIn.messagesOf(String.valueOf(NimStandIn.loggedInAccount()))) {
            if (uuids.contains(m.getUuid())) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Downloads a file attachment from its URL to its save path in the background; the message status
     * observers see transferring, then transferred (path set) or fail.
     */
    public AbortableFuture<Void> downloadAttachment(final IMMessage message, boolean thumb) {
        final NimStandIn.Pending<Void> pending = new NimStandIn.Pending<>();
        if (!(message.getAttachment() instanceof FileAttachment)) {
            pending.complete(NimStandIn.Result.<Void>failed(ResponseCode.RES_ENONEXIST));
            return pending;
        }
        final FileAttachment a = (FileAttachment) message.getAttachment();
        message.setAttachStatus(AttachStatusEnum.transferring);
        NimStandIn.fire(NimStandIn.MSG_STATUS, message);
        new Thread(() -> {
            boolean ok = false;
            // The thumb argument is never read in this stub, so the whole file is always fetched
            // to getPathForSave, whereas the SDK downloads only a thumbnail when thumb is true.
            File target = a.getPathForSave() == null ? null : new File(a.getPathForSave());
            if (target != null && a.getUrl() != null) {
                try (InputStream in = new URL(a.getUrl()).openStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0 && !pending.aborted; ) {
                        out.write(buf, 0, n);
                    }
                    ok = !pending.aborted;
                } catch (Exception e) {
                    target.delete();
                }
            }
            if (ok) {
                a.setPath(target.getAbsolutePath());
            }
            message.setAttachStatus(ok ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
            NimStandIn.fire(NimStandIn.MSG_STATUS, message);
            pending.complete(ok ? NimStandIn.Result.<Void>ok(null) : NimStandIn.Result.<Void>failed(ResponseCode.RES_EXCEPTION));
        }, "nim-download").start();
        return pending;
    }
}
