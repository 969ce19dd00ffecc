package com.qualeza.bloodsugar2.common.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** App facts the settings screen shows. */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    /** The installed version name, or "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
