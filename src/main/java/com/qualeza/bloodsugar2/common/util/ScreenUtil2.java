/*
 * Forwards both screen size queries to DensityUtils, which reads the app's display metrics in
 * pixels.
 */
package com.qualeza.bloodsugar2.common.util;

/**
 * The screen's size in pixels.
 */
public final class ScreenUtil2 {

    private ScreenUtil2() {
    }

    public static int getScreenWidth() {
        return DensityUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DensityUtils.getScreenHeight();
    }
}
