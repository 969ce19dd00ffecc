/*
 * Hides the soft keyboard for a view or an activity and shows it for a view, each time through the
 * system input method service.
 */
package com.qualeza.bloodsugar2.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideSoftInput(Activity activity) {
        // The keyboard is hidden from the focused view's window token; with nothing focused, the
        // decor view supplies the activity window's token instead.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void showSoftInput(View view) {
        // The input method only shows for a view that holds focus, so the view is made focusable,
        // even by touch, and focused first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
