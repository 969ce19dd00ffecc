package com.qualeza.bloodsugar2.common.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, and room for the status bar above a page's top view.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static int getStatusBarHeight() {
        int id = Utils.getApp().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? Utils.getApp().getResources().getDimensionPixelSize(id) : 0;
    }

    /** Colours the status bar; alpha (0-255) darkens the colour. */
    public static void setColor(Activity activity, int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        setStatusBarColor(activity, 0xff << 24 | red << 16 | green << 8 | blue);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Makes the top view taller by the status bar's height, its content kept below the bar. */
    public static void fitStatusBarHeight(View topView) {
        if (topView == null) {
            return;
        }
        int bar = getStatusBarHeight();
        ViewGroup.LayoutParams lp = topView.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += bar;
            topView.setLayoutParams(lp);
        }
        topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + bar,
                topView.getPaddingRight(), topView.getPaddingBottom());
    }

    /** Pads the view below the status bar (its height grown to match when fixed). */
    public static void setPaddingSmart(View view) {
        fitStatusBarHeight(view);
    }

    public static void applyStatusBarPadding(View view) {
        fitStatusBarHeight(view);
    }
}
