/*
 * Opens the Matisse media picker with a shared setup: numbered selection, one media type, a
 * selection cap, portrait orientation, the app's picker theme and GlideImageEngine for drawing.
 * The image pickers reject WebP files through a filter and, when isCrop is true, add a camera
 * capture entry; the video picker accepts every item. The pickImages overloads only wrap an
 * activity or fragment in Matisse and call pickImagesWithFilter, and the result returns to that
 * host under requestCode.
 */
package com.qualeza.bloodsugar2.basicres.util;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.support.GlideImageEngine;
import com.qualeza.bloodsugar2.common.util.AppInfo;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * 功 能:Matisse选择图片工具类
 */
public class MatisseHelper {

    /**
     * 使用Matisse参数过滤webp,普通图片
     */
    public static void pickImagesWithFilter(com.zhihu.matisse.Matisse matisse, int selectedCount, boolean isCrop, int requestCode) {
        // restrictOrientation(1) passes the value of ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // maxSelectable caps how many items can be ticked.
        com.zhihu.matisse.SelectionCreator matisseBuilder = matisse.choose(com.zhihu.matisse.MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(selectedCount)
                .restrictOrientation(1)
                .addFilter(new com.zhihu.matisse.filter.Filter() {
                    @Override
                    public com.zhihu.matisse.internal.entity.IncapableCause filter(Context context, Item item) {
                        // Compares item.mimeType with the string form of MimeType.WEBP, ignoring case. A match
                        // returns an IncapableCause carrying the message; any other item gets null.
                        if (com.zhihu.matisse.MimeType.WEBP.toString().equalsIgnoreCase(item.mimeType)) {
                            return new com.zhihu.matisse.internal.entity.IncapableCause("暂不支持Webp格式图片");
                        } else {
                            return null;
                        }
                    }

                    @Override
                    protected Set<com.zhihu.matisse.MimeType> constraintTypes() {
                        return null;
                    }
                }).theme(R.style.Matisse_Doctor)
                .imageEngine(new GlideImageEngine());
        // The captured photo goes through the FileProvider whose authority is the package name
        // plus ".provider", so the manifest must declare a provider with that authority. The true
        // argument asks for the photo to be saved in a public directory.
        if (isCrop) {
            String authority = AppInfo.getPackageName() + ".provider";
            matisseBuilder.capture(true).captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, authority));
        }

        // forResult starts the picker; the chosen items come back in onActivityResult of the host
        // with this requestCode.
        matisseBuilder.forResult(requestCode);
    }

    /**
     * 使用Matisse参数过滤webp,普通图片
     */
    public static void pickImagesWithFilterAlt(com.zhihu.matisse.Matisse matisse, int selectedCount, boolean isCrop, int requestCode) {
        // Builds the same request as pickImagesWithFilter step for step, including the WebP filter
        // and the capture option.
        com.zhihu.matisse.SelectionCreator matisseBuilder = matisse.choose(com.zhihu.matisse.MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(selectedCount)
                .restrictOrientation(1)
                .addFilter(new com.zhihu.matisse.filter.Filter() {
                    @Override
                    public com.zhihu.matisse.internal.entity.IncapableCause filter(Context context, Item item) {
                        if (com.zhihu.matisse.MimeType.WEBP.toString().equalsIgnoreCase(item.mimeType)) {
                            return new com.zhihu.matisse.internal.entity.IncapableCause("暂不支持Webp格式图片");
                        } else {
                            return null;
                        }
                    }

                    @Override
                    protected Set<com.zhihu.matisse.MimeType> constraintTypes() {
                        return null;
                    }
                }).theme(R.style.Matisse_Doctor)
                .imageEngine(new GlideImageEngine());
        if (isCrop) {
            String authority = AppInfo.getPackageName() + ".provider";
            matisseBuilder.capture(true).captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, authority));
        }

        matisseBuilder.forResult(requestCode);
    }

    public static void pickImages(Activity activity, int selectedCount, boolean isCrop, int requestCode) {
        pickImagesWithFilter(com.zhihu.matisse.Matisse.from(activity), selectedCount, isCrop, requestCode);
    }

    public static void pickImages(Fragment fragment, int selectedCount, boolean isCrop, int requestCode) {
        // With the fragment as host, the result goes to the fragment rather than to its activity.
        pickImagesWithFilter(com.zhihu.matisse.Matisse.from(fragment), selectedCount, isCrop, requestCode);
    }

    /**
     * 使用Matisse选择视频
     */
    public static void pickVideos(com.zhihu.matisse.Matisse matisse, int selectedCount, int requestCode) {
        // Starts from MimeType.ofVideo() instead of ofImage(). The filter below accepts every item, and no crop
        // settings are applied.
        com.zhihu.matisse.SelectionCreator matisseBuilder = matisse.choose(com.zhihu.matisse.MimeType.ofVideo())
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(selectedCount)
                .restrictOrientation(1)
                .addFilter(new com.zhihu.matisse.filter.Filter() {
                    @Override
                    public com.zhihu.matisse.internal.entity.IncapableCause filter(Context context, Item item) {
                        // Returning null accepts every item, so this filter rejects nothing.
                        return null;
                    }

                    @Override
                    protected Set<com.zhihu.matisse.MimeType> constraintTypes() {
                        return null;
                    }
                }).theme(R.style.Matisse_Doctor)
                .imageEngine(new GlideImageEngine());

        matisseBuilder.forResult(requestCode);
    }
}
