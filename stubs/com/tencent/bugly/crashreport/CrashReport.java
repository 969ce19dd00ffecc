// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly.crashreport.CrashReport): the
// report host can't be had here; init records the app id and debug flag, nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static String appId;
    public static boolean debug;

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
    }
}
