// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im;

import android.content.Context;

public class DemoCache {
    private static Context context;
    private static String account;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String a) {
        account = a;
    }
}
