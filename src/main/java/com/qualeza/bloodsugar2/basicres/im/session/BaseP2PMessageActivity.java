/*
 * Screen for a one-to-one chat, built on the NIM UIKit message activity. It hosts a
 * ConsultMessageFragment, keeps the title and online-state subtitle current, and filters SDK
 * events down to this conversation's sessionId. onCreate registers the message,
 * custom-notification, user-info, contact and online-state observers, and onDestroy unregisters
 * the same instances. It loads the peer's user record from the local cache or the server, then
 * parses its JSON extension into user type, role and ID fields before calling the
 * onUserInfoApplied hook. Several empty methods serve as subclass hooks, and a single
 * OnMsgIsCanSendListener receives confirm and cancel results.
 */
package com.qualeza.bloodsugar2.basicres.im.session;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;

import com.orhanobut.logger.Logger;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.lib_base.widget.LoadingDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.im.bean.IMUserBean;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class BaseP2PMessageActivity extends BaseMessageActivity implements SkinCompatSupportable {

    /**
     * Read in onMessagesReceived: while true, each incoming message of this conversation triggers
     * onOutOfDate. Nothing in this class sets it.
     */
    public boolean mIsOutOfDate;

    public static final int END = 0x01;
    public static final int FREEZE = 0x02;
    public static final int IN_BLACK_LIST_ONE = 0x03;
    public static final int IN_BLACK_LIST_TWO = 0x04;

    public String mPatientId;
    protected String staffUserId;
    protected int businessRoleId;
    protected int userType;
    private LoadingDialog loadingDialog;

    protected LinearLayout messageContainer;

    private MessageFragment fragment;

    /**
     * True between onResume and onStop; handleCustomNotification drops notifications while it is
     * false. onPause does not clear it.
     */
    private boolean resumed = false;


    private Observer<List<IMMessage>> messageObserver = (Observer<List<IMMessage>>) messages -> onMessagesReceived(messages);

    private OnMsgIsCanSendListener msgSendListener;

    // 自定义通知观察者
    private Observer<CustomNotification> notificationObserver = notification -> onCustomNotification(notification);

    // 用户信息变更观察者
    private UserInfoObserver userInfoObserver = (List<String> accounts) -> onUserInfoChanged(accounts);

    /**
     * Each friend or blacklist change re-reads the title for sessionId, whatever accounts the
     * event names.
     */
    private ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    };

    private OnlineStateChangeObserver onlineStateObserver = (Set<String> accounts) -> onOnlineStateChanged(accounts);


    private void onMessagesReceived(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            // Skips messages from other sessions and non-P2P messages; equals is called on
            // sessionId, so sessionId must be non-null here.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                continue;
            }

            // Runs once per matching message, so a batch with three messages from this peer calls
            // onOutOfDate three times while the flag is set.
            if (mIsOutOfDate) {
                onOutOfDate();
            }
        }
    }

    /**
     * 当前会话的自定义通知
     */
    private void onCustomNotification(CustomNotification notification) {
        if (!sessionId.equals(notification.getSessionId()) || notification.getSessionType() != SessionTypeEnum.P2P) {
            return;
        }

        handleCustomNotification(notification);
    }

    /**
     * 用户信息变更
     */
    private void onUserInfoChanged(List<String> accounts) {
        // Only a change to the peer's own account refreshes the title.
        if (!accounts.contains(sessionId)) {
            return;
        }

        refreshTitle();
    }

    /**
     * 在线状态变更
     */
    private void onOnlineStateChanged(Set<String> accounts) {
        if (!accounts.contains(sessionId)) {
            return;
        }

        refreshSubTitle();
    }

    /**
     * 已过期
     */
    protected void onOutOfDate() {
    }


    /**
     * 启动聊天界面
     *
     * @param context   跳转上下文
     * @param sessionId ----用户的IM ID
     * @param anchor    起始消息
     */
    public static void start(Context context, String sessionId, SessionCustomization customization,
                             IMMessage anchor, String extra) {
        // These extras are later handed whole to the fragment by fragment(). account and
        // customization are always set; extraUser and anchor are set only when present.
        Intent intent = new Intent();
        intent.putExtra("account", sessionId);
        intent.putExtra("customization", customization);
        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra("extraUser", extra);
        }
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }

        intent.setClass(context, BaseP2PMessageActivity.class);
        // If an instance already exists in the task, the activities above it are closed and that
        // instance receives the intent, instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initToolBar() {
        messageContainer = findViewById(R.id.message_fragment_container);

        initExtraViews();
    }

    protected void initExtraViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These steps run after super.onCreate; the title, subtitle, observer filters and user
        // loading all read sessionId.
        refreshTitle();
        refreshSubTitle();
        registerObservers(true);
        initEnv();
        setupExtras();
        // A cached user record is applied synchronously here, so onUserInfoApplied may fire before
        // onCreate returns; the initEnv and setupExtras hooks have already run by then.
        loadSessionUserInfo();
    }


    protected void setupExtras() {
    }

    protected void initEnv() {
    }

    /**
     * 更新用户信息回掉
     */
    protected void onUserInfoApplied() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same observer instances that onCreate registered, so they stop receiving
        // SDK events once the screen is gone.
        registerObservers(false);
        // Resets the imContactid preference when this chat is destroyed.
        SpHelper.getInstance().put("imContactid", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }


    protected void refreshTitle() {
        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
    }


    private void refreshSubTitle() {
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }

        setSubTitle(NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId));
    }


    /**
     * 注册或注销观察者
     */
    protected void registerObservers(boolean register) {
        // The register flag is passed straight through: true subscribes and false unsubscribes.
        // Both calls need the same observer objects.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
        // The online-state observer is registered only when the feature is enabled, and the same
        // check guards its removal.
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObserver, register);
        }
    }

    /**
     * 处理自定义通知
     */
    protected void handleCustomNotification(CustomNotification message) {
        // Notifications that arrive while the screen is stopped are dropped, not queued.
        if (!resumed) { // 后台不处理
            return;
        }

        String content = message.getContent();
        try {
            // The content is parsed as a JSON object. An id of 1 shows a typing toast, and any
            // other id toasts the raw content; a missing id reads as 0 and takes that raw-content
            // branch. Content that fails to parse shows nothing.
            int id = com.alibaba.fastjson.JSON.parseObject(content).getIntValue("id");
            if (id == 1) {
                String tip = "对方正在输入...";
                ToastHelper.showToastLong(this, tip);
            } else {
                ToastHelper.showToast(this, "command: " + content);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected MessageFragment fragment() {
        // The activity's intent extras, including account and anchor, become the fragment
        // arguments, with the session type added as P2P.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        // The reference is kept so setBottomLayoutVisible can reach the fragment; until this runs,
        // that method does nothing.
        fragment = new ConsultMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected boolean enableSensor() {
        return true;
    }

    protected void setBottomLayoutVisible(boolean visible) {
        if (fragment != null)
            fragment.setBottomLayoutVisible(visible);
    }

    public void onMessageReadySend(IMMessage message, boolean bloodSugarSuccess) {

    }

    public void onMessageSend(IMMessage message) {

    }


    protected void loadSessionUserInfo() {
        loadUserInfo(sessionId);
    }


    protected void loadUserInfo(String userId) {
        // Checks the SDK's local user cache first and goes to the server only on a miss.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(userId);
        if (userInfo == null) {
            List<String> ids = new ArrayList<>();
            ids.add(userId);
            NIMClient.getService(UserService.class).fetchUserInfo(ids).setCallback(new RequestCallback<List<NimUserInfo>>() {

                @Override
                public void onSuccess(List<NimUserInfo> param) {
                    Logger.t("q").d("==P2PMessageActivity==" + "远程更新成功");
                    // The remote result is applied only when the list is non-empty and its first
                    // entry has a non-empty extension. On failure or exception the fields stay
                    // unchanged.
                    if (!CollectionUtils.isEmpty(param) &&
                            !TextUtils.isEmpty(param.get(0).getExtension()))
                        applyUserInfo(param.get(0));
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });

        } else if (userInfo.getExtension() != null) {
            // A cached record is applied only when its extension is non-null; no server fetch is
            // made in that case.
            applyUserInfo(userInfo);
        }
    }

    /**
     * 更新用户信息
     * @param userInfo
     */
    private void applyUserInfo(NimUserInfo userInfo) {
        try {
            // userType 2 stores the user ID as mPatientId and userType 1 stores it as staffUserId;
            // any other type sets neither, though businessRoleId is still updated.
            IMUserBean imUserBean = com.alibaba.fastjson.JSON.parseObject(userInfo.getExtension(), IMUserBean.class);
            userType = imUserBean.getUserType();
            businessRoleId = imUserBean.getBusinessRoleId();
            if (userType == 2) {
                mPatientId = imUserBean.getUserId();
            } else if (userType == 1) {
                staffUserId = imUserBean.getUserId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called even when parsing failed, so hook implementations must cope with ID fields that
        // were never set.
        onUserInfoApplied();
    }


    /**
     * Forwards the confirmed message to the single registered listener; with no listener set, the
     * result is dropped.
     */
    public void onMsgConfirmResult(IMMessage message) {
        if (msgSendListener != null)
            msgSendListener.onConfirm(message);

    }

    public void onMsgCancelResult() {
        if (msgSendListener != null)
            msgSendListener.onCancel();
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnMsgIsCanSendListener(OnMsgIsCanSendListener msgSendListener) {
        this.msgSendListener = msgSendListener;
    }

    /**
     * Always true here; subclasses can override it.
     */
    public boolean staffIsCanSendMsg() {
        return true;
    }

    protected void setLoadingVisible(boolean loadingVisible) {
        if (loadingDialog == null) {
            // Created once, bound to whichever activity is on top at the first call, and reused
            // afterwards.
            loadingDialog = new LoadingDialog(ActivityUtils.getTopActivity());
        }
        if (loadingVisible)
            loadingDialog.showProgress();
        else
            loadingDialog.hideProgress();
        // The dialog is shown in both cases, so passing false hides only the progress indicator;
        // dismissLoadingImmediately is what closes it.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void showLoading() {
        setLoadingVisible(false);
    }

    public void dismissLoadingImmediately() {
        // Does nothing if the dialog was never created or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public interface OnMsgIsCanSendListener {
        void onCancel();

        void onConfirm(IMMessage message);
    }

    //皮肤
    @Override
    public AppCompatDelegate getDelegate() {
        // Returns the skin-support delegate so this activity's views can be re-themed when the
        // skin changes.
        return androidx.appcompat.app.SkinAppCompatDelegateImpl.get(this, this);
    }

    @Override
    public void applySkin() {
        updateStatusBarColor();
    }
    @Override
    protected void updateStatusBarColor() {
        super.updateStatusBarColor();
        // Window.setStatusBarColor exists only from API 21, so older devices keep whatever
        // super.updateStatusBarColor produced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(SkinCompatResources.getColor(this, R.color.main));
        }
    }
}
