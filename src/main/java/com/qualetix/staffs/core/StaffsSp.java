package com.qualetix.staffs.core;

import com.qualeza.bloodsugar2.common.util.SpHelper;

/**
 * The app prefs under the name the login code uses: the same store as BaseStorage.getAppPrefs(),
 * so a token put here is the one AuthManager and logout read.
 */
public final class StaffsSp {

    private StaffsSp() {
    }

    public static SpHelper getDefault() {
        return BaseStorage.getAppPrefs();
    }
}
