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
    public static void pickImagesWithFilter(com.zhihu.matisse.b_2 matisse, int selectedCount, boolean isCrop, int requestCode) {
        com.zhihu.matisse.d_2 matisseBuilder = matisse.a(com.zhihu.matisse.c_2.b())
                .a(true)
                .b(true)
                .b(selectedCount)
                .d(1)
                .a(new com.zhihu.matisse.b.a_2() {
                    @Override
                    public com.zhihu.matisse.internal.entity.b_2 a(Context context, Item item) {
                        // Compares item.d with the string form of c_2.WEBP, ignoring case. A match
                        // returns a b_2 carrying the message; any other item gets null.
                        if (com.zhihu.matisse.c_2.WEBP.toString().equalsIgnoreCase(item.d)) {
                            return new com.zhihu.matisse.internal.entity.b_2("暂不支持Webp格式图片");
                        } else {
                            return null;
                        }
                    }

                    @Override
                    protected Set<com.zhihu.matisse.c_2> a() {
                        return null;
                    }
                }).a(R.style.Matisse_Doctor)
                .a(new GlideImageEngine());
        if (isCrop) {
            // Same authority string that CommonUtils.cropImage passes to
            // FileProvider.getUriForFile, so both must follow the declared provider authority.
            String authority = AppInfo.getPackageName() + ".provider";
            matisseBuilder.c(true).a(new com.zhihu.matisse.internal.entity.a_2(true, authority));
        }

        // Called last, so the optional crop settings are already on the builder.
        matisseBuilder.g(requestCode);
    }

    /**
     * 使用Matisse参数过滤webp,普通图片
     */
    public static void pickImagesWithFilterAlt(com.zhihu.matisse.b_2 matisse, int selectedCount, boolean isCrop, int requestCode) {
        // The body matches pickImagesWithFilter line for line; edit both together to keep them
        // alike.
        com.zhihu.matisse.d_2 matisseBuilder = matisse.a(com.zhihu.matisse.c_2.b())
                .a(true)
                .b(true)
                .b(selectedCount)
                .d(1)
                .a(new com.zhihu.matisse.b.a_2() {
                    @Override
                    public com.zhihu.matisse.internal.entity.b_2 a(Context context, Item item) {
                        if (com.zhihu.matisse.c_2.WEBP.toString().equalsIgnoreCase(item.d)) {
                            return new com.zhihu.matisse.internal.entity.b_2("暂不支持Webp格式图片");
                        } else {
                            return null;
                        }
                    }

                    @Override
                    protected Set<com.zhihu.matisse.c_2> a() {
                        return null;
                    }
                }).a(R.style.Matisse_Doctor)
                .a(new GlideImageEngine());
        if (isCrop) {
            String authority = AppInfo.getPackageName() + ".provider";
            matisseBuilder.c(true).a(new com.zhihu.matisse.internal.entity.a_2(true, authority));
        }

        matisseBuilder.g(requestCode);
    }

    public static void pickImages(Activity activity, int selectedCount, boolean isCrop, int requestCode) {
        // Both pickImages overloads go through pickImagesWithFilter, so webp refusal and crop
        // handling apply to either host.
        pickImagesWithFilter(com.zhihu.matisse.b_2.a(activity), selectedCount, isCrop, requestCode);
    }

    public static void pickImages(Fragment fragment, int selectedCount, boolean isCrop, int requestCode) {
        pickImagesWithFilter(com.zhihu.matisse.b_2.a(fragment), selectedCount, isCrop, requestCode);
    }

    /**
     * 使用Matisse选择视频
     */
    public static void pickVideos(com.zhihu.matisse.b_2 matisse, int selectedCount, int requestCode) {
        // Starts from c_2.d() instead of c_2.b(). The filter below accepts every item, and no crop
        // settings are applied.
        com.zhihu.matisse.d_2 matisseBuilder = matisse.a(com.zhihu.matisse.c_2.d())
                .a(true)
                .b(true)
                .b(selectedCount)
                .d(1)
                .a(new com.zhihu.matisse.b.a_2() {
                    @Override
                    public com.zhihu.matisse.internal.entity.b_2 a(Context context, Item item) {
                        return null;
                    }

                    @Override
                    protected Set<com.zhihu.matisse.c_2> a() {
                        return null;
                    }
                }).a(R.style.Matisse_Doctor)
                .a(new GlideImageEngine());

        matisseBuilder.g(requestCode);
    }
}
