package com.qualeza.bloodsugar2.basicres.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.g.g_2;
import com.bumptech.glide.j;

/**
 * Image loading for Matisse built on Glide; every overload starts a fresh request from the given
 * Context.
 */
public class GlideImageEngine implements com.zhihu.matisse.a.a_2 {

    @Override
    public void a(final Context context, final int resize, final Drawable placeholder, final ImageView imageView, final Uri uri) {
        // Same chain as the other (Context, int, Drawable, ImageView, Uri) overload; change both
        // together.
        com.bumptech.glide.d_2.c(context).j()
                .b(uri)
                .a(new g_2()
                        .b(resize, resize)
                        .c(placeholder)
                        .m())
                .a(imageView);
    }

    @Override
    public void b(final Context context, final int resize, final Drawable placeholder, final ImageView imageView, final Uri uri) {
        com.bumptech.glide.d_2.c(context).j()
                .b(uri)
                .a(new g_2()
                        .b(resize, resize)
                        .c(placeholder)
                        .m())
                .a(imageView);
    }

    /**
     * Unlike the next overload, this chain has no j() or k() step before b(uri).
     */
    @Override
    public void a(final Context context, final int resizeX, final int resizeY, final ImageView imageView, final Uri uri) {
        com.bumptech.glide.d_2.c(context).b(uri)
                .a(new g_2()
                        .b(resizeX, resizeY)
                        .b(j.HIGH)
                        .o())
                .a(imageView);
    }

    @Override
    public void b(final Context context, final int resizeX, final int resizeY, final ImageView imageView, final Uri uri) {
        com.bumptech.glide.d_2.c(context).k()
                .b(uri)
                .a(new g_2()
                        .b(resizeX, resizeY)
                        .b(j.HIGH)
                        .o())
                .a(imageView);
    }

    @Override
    public boolean a() {
        // Returns true unconditionally.
        return true;
    }
}
