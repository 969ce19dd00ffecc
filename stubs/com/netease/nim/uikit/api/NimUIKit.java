// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.contact.ContactProvider;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.UIKitObservers;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** The kit's entry points: setup, login, opening chats, providers and observables. */
public class NimUIKit extends NimUIKitImpl {
    /**
     * In this stub, init only stores the application context and the options. The kit's own init
     * also sets up its caches and observers.
     */
    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.context = context.getApplicationContext();
        NimUIKitImpl.options = options;
    }

    /**
     * The app's side of the kit (members as in the app's IIMHelper, which can extend it): its chat
     * screens (startP2PSession / startTeamSession open them) and display names.
     */
    public interface AppHooks {
        String getUserDisplayName(String uid);

        void startChatting(Context context, String sessionId, SessionTypeEnum sessionType, SessionCustomization customization,
                           IMMessage anchor, String customStr);

        void startTeamChatting(Context context, String teamId, SessionCustomization customization,
                               Class<? extends android.app.Activity> backToClass, IMMessage anchor);
    }

    public static void setAppHooks(AppHooks hooks) {
        appHooks = hooks;
    }

    public static void login(LoginInfo info, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                account = param.getAccount();
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    public static String getAccount() {
        return account;
    }

    /**
     * The kit opens its own P2P chat screen here. This stub instead passes the call, with the
     * common P2P customization, to the AppHooks given to setAppHooks, and hooks() throws
     * IllegalStateException when none were set.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        hooks().startChatting(context, account, SessionTypeEnum.P2P, p2pCustomization, anchor, null);
    }

    /**
     * This also goes to the app's startTeamChatting rather than the kit's team chat screen, with
     * no back-to class and no anchor.
     */
    public static void startTeamSession(Context context, String teamId) {
        hooks().startTeamChatting(context, teamId, teamCustomization, null, null);
    }

    public static boolean hasAppHooks() {
        return appHooks != null;
    }

    public static AppHooks hooks() {
        if (appHooks == null) {
            throw new IllegalStateException("NimUIKit.setAppHooks was not called: no screen to open a chat");
        }
        return appHooks;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        viewHolders.put(attach, holder);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization c) {
        p2pCustomization = c;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization c) {
        teamCustomization = c;
    }

    public static void setRecentCustomization(RecentCustomization c) {
        recentCustomization = c != null ? c : new RecentCustomization();
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        pushContentProvider = provider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        UserPreferences.setEarPhoneModeEnable(enable);
    }

    public static UIKitObservers getContactChangedObservable() {
        return observers();
    }

    public static UIKitObservers getTeamChangedObservable() {
        return observers();
    }

    public static UIKitObservers getUserInfoObservable() {
        return observers();
    }
}
