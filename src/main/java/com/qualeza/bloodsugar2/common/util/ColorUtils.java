/*
 * Resolves colours, drawables, strings and pixel sizes from resource ids, either through the
 * application from Utils.getApp or through a given context.
 */
package com.qualeza.bloodsugar2.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Colours, drawables, strings and dimensions from the app's resources.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getColor(int colorRes) {
        // The application context carries no activity theme, so theme-dependent colours need the
        // Context overload.
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    public static int getContextColor(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int parseColor(String color) {
        // Accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // anything it cannot parse.
        return Color.parseColor(color);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(Utils.getApp(), drawableRes);
    }

    public static String getString(int stringRes) {
        return Utils.getApp().getString(stringRes);
    }

    public static int getDimenPixelSize(int dimenRes) {
        return getDimensionPixelSize(Utils.getApp(), dimenRes);
    }

    public static int getDimensionPixelSize(Context context, int dimenRes) {
        // Rounds to whole pixels; a non-zero dimension gives at least 1 px.
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
