// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.contact.ContactProvider;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.LinkedHashMap;
import java.util.Map;

/** The kit's settings and providers (NimUIKit is its public face). */
public class NimUIKitImpl {
    protected static Context context;
    protected static UIKitOptions options;
    protected static String account;
    protected static NimUIKit.AppHooks appHooks;
    protected static SessionCustomization p2pCustomization;
    protected static SessionCustomization teamCustomization;
    protected static RecentCustomization recentCustomization = new RecentCustomization();
    protected static SessionEventListener sessionListener;
    protected static CustomPushContentProvider pushContentProvider;
    protected static OnlineStateContentProvider onlineStateContentProvider;
    protected static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new LinkedHashMap<>();
    private static final UIKitObservers observers = new UIKitObservers();
    private static final TeamProvider teamProvider = new TeamProvider();
    private static final ContactProvider contactProvider = new ContactProvider();
    private static final UserInfoProvider userInfoProvider = new UserInfoProvider();

    public static UIKitObservers observers() {
        return observers;
    }

    /**
     * Online state needs the SDK's event-subscription service, which the stand-in IM does not have:
     * it stays off even with a content provider set.
     */
    public static boolean enableOnlineState() {
        return false;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static UIKitObservers getOnlineStateChangeObservable() {
        return observers;
    }

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return pushContentProvider;
    }

    /** The view holder registered for an attachment class (or one of its superclasses), else null. */
    public static Class<? extends MsgViewHolderBase> viewHolderFor(MsgAttachment attachment) {
        for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
            if (viewHolders.containsKey(c)) {
                return viewHolders.get(c);
            }
        }
        return null;
    }
}
