/*
 * Factory methods for reusable Glide RequestOptions: rounded corners with a dp radius, center
 * crop, a given placeholder, and an avatar placeholder built on the placeholder factory.
 */
package com.qualeza.bloodsugar2.basicres.image;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.DensityUtils;

/**
 * 图片设置
 *
 */

public class ImageOptions {
    /**
     * 圆角样式图片
     */
    public static RequestOptions roundedOptions(int radiusDp) {
        // DensityUtils turns the dp radius into pixels before RoundedCorners uses it, so one dp
        // value gives the same visual rounding at any screen density.
        return RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(radiusDp)));
    }

    /**
     * 默认样式图片
     */
    public static RequestOptions defaultOptions() {
        RequestOptions options = RequestOptions.centerCropTransform();
        return options;
    }

    /**
     * 占位符样式图片
     */
    public static RequestOptions placeholderOptions(int placeholder) {
        RequestOptions options = RequestOptions.placeholderOf(placeholder);
        return options;
    }

    /**
     * 头像样式图片
     */
    public static RequestOptions avatarOptions() {
        RequestOptions options = placeholderOptions(R.drawable.placeholder_avatar);
        return options;
    }

}
