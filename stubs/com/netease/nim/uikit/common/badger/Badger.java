// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.common.badger;

/** The launcher icon's unread badge (no launcher badge API here: the count is kept). */
public class Badger {
    private static int count;

    public static void updateBadgerCount(int unread) {
        count = Math.max(0, Math.min(unread, 99));
    }

    public static int getBadgerCount() {
        return count;
    }
}
