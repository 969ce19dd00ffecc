// Stand-in for the CGM SDK's log helper com.common.log (not served): prints to logcat.
package com.common.log;

import android.util.Log;

public final class LogPrinter {

    private static final String TAG = "LogPrinter";

    private LogPrinter() {
    }

    public static void print(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
