package com.qualeza.bloodsugar2.basicres.im.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.im.adapter.RecentContactAdapter;
import com.qualeza.bloodsugar2.basicres.im.attachment.LinkAttachment;
import com.qualeza.bloodsugar2.basicres.im.attachment.MonitorPlanAttachment;
import com.qualeza.bloodsugar2.basicres.im.attachment.PatientCardAttachment;
import com.qualeza.bloodsugar2.basicres.im.attachment.PatientMessageAttachment;
import com.qualeza.bloodsugar2.basicres.im.attachment.ProductAttachment;
import com.qualeza.bloodsugar2.basicres.im.attachment.TaskAttachment;
import com.qualeza.bloodsugar2.basicres.im.data.IMManager2;
import com.qualeza.bloodsugar2.basicres.im.vm.RecentContactsVM;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragmentV2;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.common.badger.Badger;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.qualeza.bloodsugar2.basicres.widget.drop.DropCover;
import com.qualeza.bloodsugar2.basicres.widget.drop.DropManager2;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseRecentContactsFragment extends BaseMvvmFragmentV2 {

    // 置顶标记位
    public static final long TAG_TOP = 1L;

    protected boolean allowDelete;
    private TitleBar titleBar;
    protected LoadingPage loadingPage;
    protected SmartRefreshLayout refreshLayout;

    protected RecyclerView recyclerView;
    protected RecentContactAdapter adapter;
    protected List<RecentContact> recentContacts;
    protected List<RecentContact> loadedContacts;
    protected Map<String, RecentContact> pendingContactMap;

    private RecentContactsCallback contactsCallback;
    private UserInfoObserver userInfoObserver;

    protected boolean loading;
    protected boolean visible;
    protected boolean refreshRequested;

    public BaseRecentContactsFragment() {

    }

    public static void start3(Context context) {
        Intent intent = new Intent(context, BaseRecentContactsFragment.class);
        context.startActivity(intent);
    }

    private void observeLoading() {
        // 容器
        recentContacts = new ArrayList<>();
        // The adapter is built over this list, and later code only clears and refills it in place.
        pendingContactMap = new HashMap<>(3);

        adapter = new RecentContactAdapter(recyclerView, recentContacts);
        initCallback();

        adapter.setCallback(contactsCallback);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        recyclerView.addOnItemTouchListener(itemClickListener);

        // Item click detection is turned off while an unread badge is being dragged, so the drag
        // does not also open a session. onDestroy removes this listener.
        DropManager2.getInstance().setListener(new DropManager2.VisibilityListener() {
            @Override
            public void onHide() {
                itemClickListener.setShouldDetectGesture(false);
            }

            @Override
            public void onShow() {
                itemClickListener.setShouldDetectGesture(true);
            }
        });
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This mirrors the registrations made in initView, so each observer added there is removed
        // here.
        registerObservers(false);
        registerDropListener(false);
        observeOnlineState(false);
        DropManager2.getInstance().setListener(null);
    }

    protected void onUnreadChanged(final int count) {
        // 注意：如果需要加上底部tab栏未读数变化(以增加应用内消息通知条数)，加在这里。
    }

    /**
     * The early return keeps a callback that setCallback2 supplied before the view was built,
     * instead of replacing it with the default.
     */
    private void initCallback() {
        if (contactsCallback != null) {
            return;
        }
        contactsCallback = new RecentContactsCallback() {

            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                onUnreadChanged(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // 打开聊天
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), recent.getContactId());
                } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    recent.getExtension();
                    NimUIKit.startP2PSession(getActivity(), recent.getContactId(),null);
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // 设置自定义消息的摘要消息，展示在最近联系列表的消息缩略栏上
                if (attachment instanceof LinkAttachment) {
                    return "[链接]";
                } else if (attachment instanceof ProductAttachment) {
                    return "[产品推荐]";
                } else if (attachment instanceof PatientMessageAttachment) {
                    return "[评测表]";
                } else if (attachment instanceof PatientCardAttachment) {
                    return "[会诊消息]";
                } else if (attachment instanceof TaskAttachment) {
                    return "[在线查房提醒]";
                } else if (attachment instanceof MonitorPlanAttachment) {
                    return "[提醒]";
                }
                // Attachment types not listed here return null.
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // 设置最近联系列表的消息缩略栏上显示的缩略消息
                return null;
            }
        };
    }

    private void observeOnlineState(boolean enable) {
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObserver, enable);
    }

    OnlineStateChangeObserver onlineStateObserver = this::onSetChanged;

    private void onSetChanged(Set<String> accounts) {
        refreshAdapter();
    }

    private void showDeleteDialog(final RecentContact recent, final int pos) {

        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());

        // Without allowDelete the dialog is never shown, so a long press has no effect.
        if (allowDelete) {
            dialog.addItem(getString(R.string.main_msg_list_delete_chatting), () -> deleteContact(recent, pos));

            dialog.show();
        }
    }

    /**
     * This removes the contact from the recent list and also clears its local chat history, then
     * drops the row at pos. The unread total is recomputed on the UI thread, posted from a new thread.
     */
    private void deleteContact(RecentContact recent, int pos) {
        NIMClient.getService(MsgService.class).deleteRecentContact(recent);
        NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());

        adapter.remove(pos);

        new Thread() {
            @Override
            public void run() {
                recyclerView.post(() -> updateUnread(true));
            }
        }.start();

    }

    Observer<RecentContact> recentDeletedObserver = new Observer() {

        @Override
        public void onEvent(Object event) {
            onRecentDeleted((RecentContact) event);
        }

        // A null event means every recent contact was deleted. Otherwise the first entry with the
        // same id and session type is removed, and the loop breaks right after so iteration does
        // not continue over the modified list.
        public void onRecentDeleted(RecentContact recentContact) {
            if (recentContact != null) {
                for (RecentContact item : recentContacts) {
                    if (TextUtils.equals(item.getContactId(), recentContact.getContactId())
                            && item.getSessionType() == recentContact.getSessionType()) {
                        recentContacts.remove(item);
                        updateUnread(true);
                        break;
                    }
                }
            } else {
                // remove all
                recentContacts.clear();
                updateUnread(true);
            }
        }
    };

    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            updateUnread(false);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            updateUnread(false);
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            updateUnread(false);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            updateUnread(false);
        }
    };

    private SimpleClickListener<RecentContactAdapter> itemClickListener = new SimpleClickListener<RecentContactAdapter>() {

        @Override
        public void onItemClick(RecentContactAdapter adapter, View view, int position) {
            handleItemClick(adapter, view, position);
        }

        @Override
        public void onItemLongClick(RecentContactAdapter adapter, View view, int position) {
            handleItemLongClick(adapter, view, position);
        }

        @Override
        public void onItemChildClick(RecentContactAdapter adapter, View view, int position) {
            handleItemChildClick(adapter, view, position);
        }

        @Override
        public void onItemChildLongClick(RecentContactAdapter adapter, View view, int position) {
            handleItemChildLongClick(adapter, view, position);
        }

        protected void handleItemClick(RecentContactAdapter adapter, View view, int position) {
            if (contactsCallback != null) {
                RecentContact contact = (RecentContact) adapter.getItem(position);
                contactsCallback.onItemClick(contact);
            }
        }

        protected void handleItemLongClick(RecentContactAdapter adapter, View view, int position) {
            RecentContact recent = (RecentContact) adapter.getItem(position);
            showDeleteDialog(recent, position);
        }

        protected void handleItemChildClick(RecentContactAdapter adapter, View view, int position) {

        }

        protected void handleItemChildLongClick(RecentContactAdapter adapter, View view, int position) {

        }

    };

    Observer<StatusCode> statusObserver = new Observer() {
        @Override
        public void onEvent(Object event) {
            onStatusChanged((StatusCode) event);
        }

        public void onStatusChanged(StatusCode code) {
            // Status changes are ignored while the fragment is not visible. States that will not
            // log in again by themselves leave the title unchanged. UNLOGIN also triggers a new
            // login attempt.
            if (!visible) {
                return;
            }
            if (code.wontAutoLogin()) {

            } else {
                if (code == StatusCode.NET_BROKEN) {
                    titleBar.setTitle("消息(当前网络不可用)");
                } else if (code == StatusCode.UNLOGIN) {
                    titleBar.setTitle("消息(未连接)");
                    ensureImLogin();
                } else if (code == StatusCode.CONNECTING) {
                    titleBar.setTitle("消息(连接中...)");
                } else if (code == StatusCode.LOGINING) {
                    titleBar.setTitle("消息(登录中...)");
                } else {
                    titleBar.setTitle("消息");
                }
            }
        }
    };

    Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // The status is matched through the session's most recent message id, so a status
            // change on any older message is ignored. A negative index means no match.
            int index = indexOfMessage(message.getUuid());
            if (index >= 0 && index < recentContacts.size()) {
                RecentContact recentContact = recentContacts.get(index);
                recentContact.setMsgStatus(message.getStatus());
                notifyItemAt(index);
            }
        }
    };


    private Map<String, Set<IMMessage>> aitMessages = new HashMap<>();

    private Observer<List<IMMessage>> messageObserver = this::markAitMessages;

    private void markAitMessages(List<IMMessage> messages) {
        if (messages != null) {
            for (IMMessage message : messages) {
                if (!TeamMemberAitHelper.isAitMessage(message)) {
                    continue;
                }
                // @ messages are grouped per session id, and the set keeps each message only once
                // per session until the next merge applies them.
                Set<IMMessage> cacheMessages = aitMessages.get(message.getSessionId());
                if (cacheMessages == null) {
                    cacheMessages = new HashSet<>();
                    aitMessages.put(message.getSessionId(), cacheMessages);
                }
                cacheMessages.add(message);
            }
        }
    }

    Observer<List<RecentContact>> recentObserver = new Observer() {
        @Override
        public void onEvent(Object event) {
            onRecentContacts((List<RecentContact>) event);
        }

        public void onRecentContacts(List<RecentContact> messages) {
            // While a drag is in progress, updates are only buffered, keyed by contact id, so a
            // later update for the same id replaces an earlier one. dropListener merges them once
            // the drag completes.
            if (!DropManager2.getInstance().isVisible()) {
                // 拖拽进行中时先加入pending，等DropCompleted消息过来再合并
                for (RecentContact message : messages) {
                    pendingContactMap.put(message.getContactId(), message);
                }
                return;
            }

            mergeContacts(messages);
        }
    };

    // 拖拽完成事件
    DropCover.DropListener dropListener = new DropCover.DropListener() {

        @Override
        public void onDropFinished(Object id, boolean explosive) {
            // An explosive drop on a contact discards that contact's buffered update, and the
            // string "0" discards all of them. Whatever is still buffered is merged in one batch
            // and the buffer is emptied first.
            if (pendingContactMap == null || pendingContactMap.isEmpty()) {
                return;
            }
            if (explosive) {
                if (id instanceof RecentContact) {
                    RecentContact r = (RecentContact) id;
                    pendingContactMap.remove(r.getContactId());
                } else if (id instanceof String) {
                    // "0"为清空所有消息
                    if (((String) id).contentEquals("0")) {
                        pendingContactMap.clear();
                    }
                }
            }
            if (!pendingContactMap.isEmpty()) {
                List<RecentContact> accumulatedList = new ArrayList<>(pendingContactMap.size());
                accumulatedList.addAll(pendingContactMap.values());

                pendingContactMap.clear();

                mergeContacts(accumulatedList);
            }
        }
    };

    /**
     * **************************** 排序 ***********************************
     */
    private void sortContacts(List<RecentContact> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, recentComparator);
    }

    private static Comparator<RecentContact> recentComparator = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            return compareContacts(o1, o2);
        }

        public int compareContacts(RecentContact o1, RecentContact o2) {
            // Pinned contacts sort first, then newer ones. Only the TAG_TOP bit of the tag counts,
            // so other bits never affect order. The result is the sign of the difference, so the
            // long difference is never cast to int. Example: tags 1 and 0 give diff 1, so o1 goes
            // first; times 2000 and 1000 give diff 1000, so o1 goes first.
            long diff = (o1.getTag() & TAG_TOP) - (o2.getTag() & TAG_TOP);
            if (diff != 0) {
                return diff > 0 ? -1 : 1;
            } else {
                diff = o1.getTime() - o2.getTime();
                return diff == 0 ? 0 : (diff > 0 ? -1 : 1);
            }
        }
    };


    /**
     * 查询最近联系人列表数据
     *
     * @param delay 是否延迟
     */
    protected void loadContactsDelayed(boolean delay, boolean needLoadFinished) {
        // The loading flag allows only one query in flight. It is reset on both the failure and
        // the success path of queryRecentContacts2, so a load that never calls back blocks all
        // later loads.
        if (loading) {
            return;
        }
        loading = true;
        Handler handle = new Handler();
        handle.postDelayed(() -> queryRecentContacts2(needLoadFinished), delay ? 250 : 0);
    }

    private void queryRecentContacts2(boolean needLoadFinished) {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {

                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable throwable) {
                        // Code 200 is success. On failure the list is left unchanged, and the
                        // loading UI is finished only when the caller asked for it.
                        if (code != 200 || recents == null) {
                            if (needLoadFinished) {
                                finishLoad();
                            }
                            loading = false;
                            return;
                        }

                        com.orhanobut.logger.Logger.t("q").d("==最近联系人刷新成功。。。。。");

                        loadedContacts = recents;
                        // 收集可能遗漏@消息的群会话
                        for (RecentContact recent : loadedContacts) {
                            if (recent.getSessionType() == SessionTypeEnum.Team) {
                                fetchAitMessages(recent);
                            }
                        }
                        loading = false;
                        applyLoadedContacts(needLoadFinished);
                    }
                });
    }

    /**
     * 刷新好友信息
     */
    public static void refreshUserInfo(List<RecentContact> loadedContacts) {
        // All loaded contact ids are fetched in one request. The result is only logged, and
        // failures are ignored.
        List<String> accounts = new ArrayList<>(1);

        for (final RecentContact item : loadedContacts) {
            accounts.add(item.getContactId());
        }
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                com.qualeza.bloodsugar2.common.frame.kit.LogUtil.print("==更新成功==refreshRemoteUserInfo");
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * recentContacts is the list the adapter was built over, so it is cleared and refilled in
     * place instead of being reassigned. Filtering runs only while the fragment is added.
     * loadedContacts is set to null after the copy.
     */
    private void applyLoadedContacts(boolean needLoadFinished) {
        //刷新好友信息
        refreshUserInfo(loadedContacts);

        // 更新到UI层
        if (isAdded()) {
            loadedContacts = filterContacts(loadedContacts, false);
        }
        recentContacts.clear();
        if (loadedContacts != null) {
            recentContacts.addAll(loadedContacts);
            loadedContacts = null;
        }

        // 更新未读数变化
        updateUnread(true);

        if (contactsCallback != null) {
            contactsCallback.onRecentContactsLoaded();
        }

        if (needLoadFinished) {
            finishLoad();
        }
    }

    /**
     * This always re-sorts and redraws the list. The total is recomputed, and sent to the callback
     * and the launcher badge, only when unreadChanged is true. Example: unread counts 3, 0 and 5
     * give 8.
     */
    private void updateUnread(boolean unreadChanged) {
        sortContacts(recentContacts);

        refreshAdapter();

        if (unreadChanged) {
            // 取出未读数
            int unreadNum = 0;
            for (RecentContact contact : recentContacts) {
                unreadNum += contact.getUnreadCount();
            }
            if (contactsCallback != null) {
                contactsCallback.onUnreadCountChange(unreadNum);
            }

            // 通知Launcher更新未读数
            Badger.updateBadgerCount(unreadNum);
        }
    }


    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(messageObserver, register);
        service.observeRecentContact(recentObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
        service.observeRecentContactDeleted(recentDeletedObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
        registerTeamDataObserver(register);
        registerTeamMemberObserver(register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
    }

    // 监听群数据变化
    private void registerTeamDataObserver(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
    }

    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRemoveTeam(Team team) {

        }

    };

    // 监听群成员数据变化
    private void registerTeamMemberObserver(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataObserver, register);
    }

    TeamMemberDataChangedObserver teamMemberDataObserver = new TeamMemberDataChangedObserver() {

        @Override
        public void onUpdateTeamMember(List<TeamMember> m) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> m) {

        }
    };

    public void setCallback2(RecentContactsCallback callback) {
        this.contactsCallback = callback;
    }

    /**
     * 收到最近联系人变化时，合并到列表中，然后刷新
     */
    private void mergeContacts(List<RecentContact> messages) {

        // Even when the filter leaves nothing, a delayed full reload and an unread recount still
        // run, so the list stays in step with the SDK.
        List<RecentContact> filtered = filterContacts(messages, true);
        if (CollectionUtils.isEmpty(filtered)) {
            loadContactsDelayed(true, false);
            updateUnread(true);
            return;
        }
        for (RecentContact r : filtered) {
            int index = -1;
            for (int i = 0; i < recentContacts.size(); i++) {
                if (r.getContactId().equals(recentContacts.get(i).getContactId())
                        && r.getSessionType() == (recentContacts.get(i).getSessionType())) {
                    index = i;
                    break;
                }
            }

            // An entry with the same contact id and session type is replaced, not duplicated. It
            // is appended at the end because updateUnread re-sorts the whole list right after.
            if (index >= 0) {
                recentContacts.remove(index);
            }

            recentContacts.add(r);

            if (r.getSessionType() == SessionTypeEnum.Team) {
                if (aitMessages.get(r.getContactId()) != null) {
                    TeamMemberAitHelper.setRecentContactAited(r, aitMessages.get(r.getContactId()));
                }
            }
        }
        // Cached @ messages are dropped after every merge, including those for sessions not in
        // this batch.
        aitMessages.clear();

        // Every merge also schedules a full query 250 ms later. The loading flag drops it if one
        // is already pending.
        loadContactsDelayed(true, false);
        updateUnread(true);
    }

    private int indexOfMessage(String uuid) {

        for (int i = 0; i < recentContacts.size(); i++) {
            if (TextUtils.equals(recentContacts.get(i).getRecentMessageId(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The redraw is posted to the UI thread because SDK observers may call this from elsewhere.
     * getActivity() must not be null at that time.
     */
    protected void notifyItemAt(final int index) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adapter.notifyItemChanged(index);
            }
        });
    }

    /**
     * The count is capped at 99, so "150" becomes "99". An empty string gives "", and a
     * non-numeric string throws NumberFormatException.
     */
    private String formatUnread(String unread) {
        if (TextUtils.isEmpty(unread)) {
            return "";
        }

        int unreadNum = Integer.parseInt(unread);
        unreadNum = Math.min(unreadNum, 99);

        return String.valueOf(unreadNum);
    }

    /**
     * 注册用户资料变化观察者
     */
    private void registerUserInfoObserver() {
        // A single observer instance is created once and reused, so unregisterUserInfoObserver
        // removes the same object that was registered.
        if (userInfoObserver == null) {
            userInfoObserver = list -> onUserInfoChanged(list);
        }
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
    }

    private void onUserInfoChanged(List<String> accounts) {
        updateUnread(false);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    /**
     * 查询群会话中可能遗漏的@你的消息。
     * 从本地数据库中查询最近一条消息之前的未读消息
     */
    private void fetchAitMessages(final RecentContact recent) {
        if (recent == null || recent.getSessionType() != SessionTypeEnum.Team || recent.getUnreadCount() <= 0) {
            return;
        }

        final List<String> uuids = new ArrayList<>(1);
        uuids.add(recent.getRecentMessageId());

        List<IMMessage> imMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);

        if (imMessages != null && imMessages.size() >= 1) {
            final IMMessage anchor = imMessages.get(0);
            // This asks for unreadCount - 1 messages older than the anchor, and the anchor is
            // added back at 759, so exactly unreadCount messages are checked. Example: 4 unread
            // means the anchor plus 3 older ones. The guard at 740 keeps the count at 0 or more.
            NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, recent.getUnreadCount() - 1, false)
                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {

                        @Override
                        public void onResult(int code, List<IMMessage> messages, Throwable e) {
                            if (code != 200 || messages == null) {
                                return;
                            }
                            messages.add(0, anchor);
                            Set<IMMessage> cacheMessages = null;
                            for (IMMessage msg : messages) {
                                if (TeamMemberAitHelper.isAitMessage(msg)) {
                                    if (cacheMessages == null) {
                                        cacheMessages = new HashSet<>();
                                    }

                                    cacheMessages.add(msg);
                                }
                            }
                            if (cacheMessages != null) {
                                TeamMemberAitHelper.setRecentContactAited(recent, cacheMessages);
                                refreshAdapter();
                            }
                        }
                    });
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ensureImLogin();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_base_recent_contacts;
    }

    public void bindViewModel(RecentContactsVM viewModel) {

    }

    @Override
    public Class<RecentContactsVM> viewModelClass() {
        return RecentContactsVM.class;
    }

    @Override
    public void observeViewModel(ViewModel viewModel) {
        bindViewModel((RecentContactsVM) viewModel);
    }

    protected void onTitleBarReady(TitleBar titleBar) {

    }

    protected void afterViewInit() {

    }

    protected void onViewReady() {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        recyclerView = contentView.findViewById(R.id.recycler_view);
        refreshLayout = contentView.findViewById(R.id.srl);
        loadingPage = contentView.findViewById(R.id.loading_page);
        titleBar = contentView.findViewById(R.id.titlebar);

        // observeLoading must run before registerObservers, because the observers read
        // recentContacts and the adapter that it creates.
        observeLoading();
        registerObservers(true);
        registerDropListener(true);
        observeOnlineState(true);
        onTitleBarReady(titleBar);

        afterViewInit();
        onViewReady();
        setupListeners();
    }

    /**
     * 绑定加载失败重试与下拉刷新
     */
    public void setupListeners() {
        loadingPage.bindRefreshLayout(refreshLayout);
        loadingPage.setRetryAction(() -> retryLoad());
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) layout -> {
            onRefresh(layout);
        });
    }

    /**
     * 点击重新加载
     */
    private void retryLoad() {
        loadingPage.showLoading();
        loadContactsDelayed(true, true);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout 刷新控制器
     */
    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Once this is set, finishLoad always calls onRefreshLoaded instead of observeToast.
        refreshRequested = true;
        loadContactsDelayed(true, true);
    }

    @Override
    public void doBusiness() {
        // The first load is delayed by 250 ms and finishes the loading page when it completes.
        loadingPage.showLoading();
        // 加载首页消息
        loadContactsDelayed(true, true);
    }

    protected void observeToast() {

    }

    /**
     * 注册/注销拖拽完成监听
     *
     * @param registerObserver true绑定，false取消
     */
    private void registerDropListener(boolean registerObserver) {
        if (registerObserver) {
            DropManager2.getInstance().addCallback(dropListener);
        } else {
            DropManager2.getInstance().removeCallback(dropListener);
        }
    }

    /**
     * 结束一次加载
     */
    private void finishLoad() {
        // A load that started from pull-to-refresh ends in onRefreshLoaded. Any other load ends in
        // observeToast.
        if (refreshRequested) {
            onRefreshLoaded();
        } else {
            observeToast();
        }
    }

    /**
     * 刷新结束后
     */
    protected void onRefreshLoaded() {

    }

    /**
     * This always asks IMManager2 to log in. It is called from initData and when the status
     * becomes UNLOGIN.
     */
    protected void ensureImLogin() {
        SpHelper.getInstance().getBoolean("isImLoginSuccess");

        IMManager2.getInstance().login(getActivity());
    }

    /**
     * By default the list is returned unchanged. isFromMerge tells overrides whether the list
     * comes from an incremental merge or a full query.
     */
    protected List<RecentContact> filterContacts(List<RecentContact> loadedContacts, boolean isFromMerge) {
        return loadedContacts;
    }
}
