package com.qualetix.staffs.core;

import com.qualeza.bloodsugar2.common.util.SpHelper;

/**
 * The app's two preference stores: app-wide values (token, last account, settings) and values of
 * the logged-in user (drafts, counters), which logout clears.
 */
public final class BaseStorage {

    private BaseStorage() {
    }

    public static SpHelper getAppPrefs() {
        // the default store: the web pages sign their URLs with the "UserToken" read from it
        return SpHelper.getInstance();
    }

    public static SpHelper getUserPrefs() {
        return SpHelper.getInstance("StaffsUserPrefs");
    }
}
