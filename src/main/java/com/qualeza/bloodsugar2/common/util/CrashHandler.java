/*
 * Installs a process-wide handler that logs each uncaught exception with its thread's name, then
 * passes it on to the handler that was set before.
 */
package com.qualeza.bloodsugar2.common.util;

import android.util.Log;

/**
 * Logs an uncaught exception before the default handler ends the process.
 */
public final class CrashHandler {

    private CrashHandler() {
    }

    public static void init() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e("CrashHandler", "uncaught in " + thread.getName(), throwable);
            // With no earlier handler, the throwable is only logged.
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
