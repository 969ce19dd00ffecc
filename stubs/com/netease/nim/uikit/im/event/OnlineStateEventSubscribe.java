// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im.event;

import java.util.HashSet;
import java.util.Set;

/** Accounts whose online state is not subscribed to (shown as online, e.g. service accounts). */
public class OnlineStateEventSubscribe {
    private static final Set<String> alwaysOnline = new HashSet<>();

    public static void addAlwaysOnline(String account) {
        alwaysOnline.add(account);
    }

    public static boolean subscribeFilter(String account) {
        return alwaysOnline.contains(account);
    }
}
