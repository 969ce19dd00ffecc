/*
 * Compares two dotted version strings numerically, part by part, and reports whether the build
 * version is higher than the saved one.
 */
package com.zenlator.cgmlib.util;

import android.text.TextUtils;

public class VersionComparer {
    public static  boolean isNewerVersion(String versionSaved ,String versionBuild){

        if (TextUtils.isEmpty(versionSaved) || TextUtils.isEmpty(versionBuild)) {
            return false;
        }

        // A saved version with no dot is never treated as older.
        if(versionSaved.indexOf(".") < 0){
            return false;
        }

        String[] versionArrSaved = versionSaved.split("\\.");
        String[] versionArrBuild = versionBuild.split("\\.");
        // Only the common prefix is compared, so saved 1.7 against build 1.7.1 returns false.
        int len = versionArrSaved.length;
        if (versionArrBuild.length < len) {
            len = versionArrBuild.length;
        }

        for (int i = 0; i < len; i++) {
            // Non-numeric parts throw NumberFormatException. For example, saved 1.7.1 against
            // build 1.10.0 gives 10 > 7, which returns true.
            int build = Integer.valueOf(versionArrBuild[i]).intValue();
            int saved = Integer.valueOf(versionArrSaved[i]).intValue();
            if (build > saved) {
                return true;
            }
            if (build < saved) {
                return false;
            }
        }
        return false;
    }
}
