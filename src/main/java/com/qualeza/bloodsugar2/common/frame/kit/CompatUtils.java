/*
 * Picks between newer and deprecated Android APIs by SDK level to set a view background and to
 * load drawables and colors by resource id. Both getters resolve through AppContext, so
 * AppContext.init must have run first.
 */
package com.qualeza.bloodsugar2.common.frame.kit;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.qualeza.bloodsugar2.common.frame.AppContext;

/**
 * 兼容性处理工具类
 */
public class CompatUtils {

    /**
     * 兼容设置View background的方式
     */
    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // API 16 added View.setBackground; older levels only have the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16){
            view.setBackground(drawable);
        }else{
            view.setBackgroundDrawable(drawable);
        }

    }

    /**
     * 兼容获取Drawable的方式
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawableCompat(int resId) {
        if (Build.VERSION.SDK_INT >= 21) {
            return AppContext.getContext().getDrawable(resId);
        } else {
            return AppContext.getResources2().getDrawable(resId);
        }
    }

    /**
     * 兼容获取颜色的方式
     */
    @SuppressWarnings("deprecation")
    public static int getColorCompat(int resId) {
        // Context.getColor exists from API 23; below that, the deprecated theme-less
        // Resources.getColor is used.
        if (Build.VERSION.SDK_INT >= 23) {
            return AppContext.getContext().getColor(resId);
        } else {
            return AppContext.getResources2().getColor(resId);
        }
    }
}
