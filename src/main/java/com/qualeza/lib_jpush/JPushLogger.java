/*
 * Forwards tagged messages to android.util.Log at the info, verbose, debug, warn or error level.
 * Output is gated by one compile-time flag.
 */
package com.qualeza.lib_jpush;

import android.util.Log;

public class JPushLogger {
    /**
     * Setting this to false silences all five level methods, because each one checks it before
     * calling Log.
     */
    private static final boolean ENABLED = true;

    public JPushLogger() {
    }

    public static void info(String tag, String msg) {
        if (ENABLED) {
            Log.i(tag, msg);
        }

    }

    public static void verbose(String tag, String msg) {
        if (ENABLED) {
            Log.v(tag, msg);
        }

    }

    public static void debug(String tag, String msg) {
        if (ENABLED) {
            Log.d(tag, msg);
        }

    }

    public static void warn(String tag, String msg) {
        if (ENABLED) {
            Log.w(tag, msg);
        }

    }

    public static void error(String tag, String msg) {
        if (ENABLED) {
            Log.e(tag, msg);
        }

    }
}
