package com.qualeza.bloodsugar2.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * dp/px conversion, screen size and view measuring.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    private static DisplayMetrics metrics() {
        return Utils.getApp().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp in pixels, unrounded. */
    public static float dp(float dp) {
        return dp * metrics().density;
    }

    /** The usual gap between an icon and its text (8dp). */
    public static int defaultPadding() {
        return dpToPx(8f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** The gap between the cells of a thumbnail grid (5 dp). */
    public static int getItemSpacing() {
        return dp2px(5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The height the view takes when measured without limits. */
    public static int measureHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /** An anti-aliased paint. */
    public static android.graphics.Paint createPaint() {
        return new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxDefault(float dp) {
        return dp2px(dp);
    }

    /** The bounds of text drawn with paint, written into bounds and returned. */
    public static android.graphics.Rect getTextBounds(android.graphics.Paint paint, String text, android.graphics.Rect bounds) {
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    public static float getTextWidth(android.graphics.Paint paint, String text) {
        return paint.measureText(text);
    }

    /** A drawable showing pressed when pressed, normal otherwise. */
    public static android.graphics.drawable.StateListDrawable getPressedSelector(android.graphics.drawable.Drawable pressed,
                                                                                android.graphics.drawable.Drawable normal) {
        android.graphics.drawable.StateListDrawable d = new android.graphics.drawable.StateListDrawable();
        d.addState(new int[]{android.R.attr.state_pressed}, pressed);
        d.addState(new int[]{}, normal);
        return d;
    }
}
