/*
 * Keeps the Application given to init for other helpers to read, and offers a main-thread Handler
 * and a cached thread pool for running work.
 */
package com.qualeza.bloodsugar2.common.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the Application and runs work on the main thread or a background pool.
 */
public final class Utils {

    /**
     * Null until init runs; callers such as ToastUtils check for that.
     */
    private static Application app;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
        ActivityUtils.register(application);
    }

    public static Application getApp() {
        return app;
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, synchronously; from any other thread it is
        // queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
