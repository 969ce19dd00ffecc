package com.netease.nim.uikit.im.event;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Online-state subscriptions and the text shown for a contact's state. */
public class OnlineStateEventManager {
    private static final Set<String> subscribed = new HashSet<>();

    /** Remembers the account as subscribed to (the stand-in IM publishes no online events). */
    public static synchronized void checkSubscribe(String account) {
        subscribed.add(account);
    }

    /** "在线"/"离线" by the cached state; nothing known yet gives "". */
    public static String getOnlineClientContent(Context context, OnlineState state, boolean simple) {
        if (state == null) {
            return "";
        }
        return state.getOnlineState() == OnlineStateCode.Online ? "在线" : "离线";
    }
}
