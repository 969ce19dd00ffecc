/*
 * Shows toasts through the app context; the success, error and warning variants all end in the
 * same plain short toast.
 */
package com.qualeza.bloodsugar2.common.util;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the main thread; empty text shows nothing.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int duration) {
        // Before Utils.init the app is null, so nothing shows; null or empty text is dropped too.
        if (TextUtils.isEmpty(text) || Utils.getApp() == null) {
            return;
        }
        // Toasts need the main thread, so calls from any other thread are posted there.
        Utils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), text, duration).show());
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showSuccess(CharSequence text) {
        show(text);
    }

    public static void error(CharSequence text) {
        show(text);
    }

    public static void warning(CharSequence text) {
        show(text);
    }
}
