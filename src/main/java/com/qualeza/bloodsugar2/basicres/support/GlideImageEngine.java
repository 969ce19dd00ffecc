/*
 * Image loader that Matisse calls to draw picker thumbnails and previews, with every method
 * handing the work to Glide. Thumbnails are square, sized resize by resize, center-cropped and
 * shown with the given placeholder. Full images are fitted inside resizeX by resizeY at high
 * priority. supportAnimatedGif returns true.
 */
package com.qualeza.bloodsugar2.basicres.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;

public class GlideImageEngine implements com.zhihu.matisse.engine.ImageEngine {

    @Override
    public void loadThumbnail(final Context context, final int resize, final Drawable placeholder, final ImageView imageView, final Uri uri) {
        // override(resize, resize) with centerCrop fills the whole square tile and trims whichever
        // side is longer.
        Glide.with(context).asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(final Context context, final int resize, final Drawable placeholder, final ImageView imageView, final Uri uri) {
        // Same chain as loadThumbnail; asBitmap decodes a single frame, so a GIF shows as a still
        // image in the grid.
        Glide.with(context).asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    /**
     * Unlike the next overload, this chain has no asBitmap() or asGif() step before load(uri).
     */
    @Override
    public void loadImage(final Context context, final int resizeX, final int resizeY, final ImageView imageView, final Uri uri) {
        Glide.with(context).load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(final Context context, final int resizeX, final int resizeY, final ImageView imageView, final Uri uri) {
        // asGif keeps the animation, unlike the bitmap-only thumbnail path; override caps the size
        // while fitCenter keeps the aspect ratio.
        Glide.with(context).asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
