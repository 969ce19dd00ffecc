// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

/** Pinyin data for sorting contact names (the kit sorts by the names as written: nothing to load). */
public class PinYin {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static boolean validate() {
        return context != null;
    }

}
