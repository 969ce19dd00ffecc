/*
 * Routes the SDK's log lines to Android's Log under one tag, in two kinds. Detail lines all pass
 * through one gate on the shared CgmConfig.debugEnabled flag. Info, warning and error lines are
 * written whatever the flag says. The gated methods differ only in the area prefix they put before
 * the message.
 */
package com.zenlator.cgmlib;

import android.util.Log;

import com.zenlator.cgmlib.config.CgmConfig;

/**
 * The SDK's log, tag "CgmLib". Verbose, debug and trace lines (and the BLE/GATT/database detail)
 * are written only while debug logging is on (setDebugEnabled, from CgmSdk.setStatusListener).
 */
public final class CgmLog {
    private static final String TAG = "CgmLib";

    private CgmLog() {
    }

    /**
     * Writes the static CgmConfig field that detail reads on every call, so the change applies
     * from the next detail line on.
     */
    public static void setDebugEnabled(boolean enabled) {
        CgmConfig.debugEnabled = enabled;
    }

    /**
     * The flag is read per call, and the prefix and message are joined only when it is on. Callers
     * still build msg before calling. An empty area leaves the message bare.
     */
    private static void detail(String area, String msg) {
        if (CgmConfig.debugEnabled) {
            Log.d(TAG, area + msg);
        }
    }

    public static void verbose(String msg) { detail("", msg); }
    public static void debug(String msg) { detail("", msg); }
    public static void d(String msg) { detail("", msg); }
    public static void trace(String msg) { detail("", msg); }
    public static void log(String msg) { detail("", msg); }
    public static void logBle(String msg) { detail("[ble] ", msg); }
    public static void logDevice(String msg) { detail("[device] ", msg); }
    public static void logGatt(String msg) { detail("[gatt] ", msg); }
    public static void logInit(String msg) { detail("[init] ", msg); }
    public static void logQuery(String msg) { detail("[db] ", msg); }
    public static void logWrite(String msg) { detail("[db] ", msg); }
    public static void logDfu(String msg) { detail("[dfu] ", msg); }

    /**
     * None of these lines are gated. Several names share one level and differ only in the name
     * used at the call site.
     */
    public static void info(String msg) { Log.i(TAG, msg); }
    public static void i(String msg) { Log.i(TAG, msg); }
    public static void notice(String msg) { Log.i(TAG, msg); }
    public static void warn(String msg) { Log.w(TAG, msg); }
    public static void error(String msg) { Log.e(TAG, msg); }
    /**
     * Carries the same prefix as logDfu but is written even with debug logging off.
     */
    public static void logDfuError(String msg) { Log.e(TAG, "[dfu] " + msg); }
    public static void fatal(String msg) { Log.e(TAG, "FATAL " + msg); }
}
