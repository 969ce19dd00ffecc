/*
 * Wraps Glide to load URLs, files, resource ids and other models into an ImageView with shared
 * defaults: center crop, the app logo or a given resource as placeholder, and either no animation
 * or high priority. Several URL and Object overloads swap the placeholder for the drawable the
 * view already shows, so a reload keeps the old picture on screen instead of flashing the
 * placeholder. The radius overloads add CircleTransformation to round the corners.
 */
package com.qualeza.bloodsugar2.basicres.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.qualeza.bloodsugar2.basicres.R;

import java.io.File;

public class ImageLoader {
    /**
     * One shared instance, which getInstance also returns; the class keeps no other state.
     */
    public static ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Uses the app logo as placeholder. The view's current drawable is read at call time and,
     * when it has one, passed into the options.
     */
    public void load(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.logo_transparent)
            .skipMemoryCache(false)
            .dontAnimate();
        if (imageView.getDrawable() != null) {
            options = options.placeholder(imageView.getDrawable());
        }

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** A round image, with placeHolder shown until it loads and when it fails. */
    public void loadCircle(Context context, String url, int placeHolder, ImageView imageView) {
        RequestOptions options = RequestOptions.circleCropTransform().placeholder(placeHolder).error(placeHolder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void load(Context context, String url, ImageView imageView, int placeHolder) {
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(placeHolder)
            .placeholder(imageView.getDrawable())
            .skipMemoryCache(false)
            .dontAnimate();

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * File loads show the logo while loading and on error and run at high priority, without
     * reusing the view's current drawable.
     */
    public void load(Context context, File file, ImageView imageView) {
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .error(R.mipmap.logo_transparent)
            .placeholder(R.mipmap.logo_transparent)
            .priority(Priority.HIGH);

        Glide.with(context).load(file).apply(options).into(imageView);
    }

    public void load(Context context, Object object, ImageView imageView) {
        load(context, object, R.mipmap.logo_transparent, imageView);
    }

    /**
     * Accepts any model Glide can load; disallowHardwareConfig keeps the decoded bitmap out of
     * Android's hardware bitmap config.
     */
    public void load(Context context, Object object, int placeHolder, ImageView imageView) {
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(placeHolder)
            .skipMemoryCache(false)
            .dontAnimate()
            .disallowHardwareConfig();
        if (imageView.getDrawable() != null) {
            options = options.placeholder(imageView.getDrawable());
        }

        Glide.with(context).load(object).apply(options).into(imageView);
    }

    /**
     * The radius is in dp and is converted by CircleTransformation; the logo serves as
     * placeholder.
     */
    public void load(Context context, Object object, ImageView imageView, int radius) {
        load(context, object, R.mipmap.logo_transparent, imageView, radius);
    }

    /**
     * fitCenter and centerCrop are set first, but CircleTransformation center-crops to the target
     * size itself before rounding the corners.
     */
    public void load(Context context, Object object, int placeHolder, ImageView imageView, int radius) {
        RequestOptions options = new RequestOptions()
            .placeholder(placeHolder)
            .skipMemoryCache(false)
            .dontAnimate()
            .fitCenter()
            .centerCrop()
            .transform(new CircleTransformation(context, radius));
        if (imageView.getDrawable() != null) {
            options = options.placeholder(imageView.getDrawable());
        }

        Glide.with(context).load(object).apply(options).into(imageView);
    }

    /**
     * Behaves like the Object radius overload but takes a String URL, with the radius given before
     * the placeholder.
     */
    public void load(Context context, String url, ImageView imageView, int radius, int placeHolder) {
        RequestOptions options = new RequestOptions()
            .placeholder(placeHolder)
            .skipMemoryCache(false)
            .dontAnimate()
            .fitCenter()
            .centerCrop()
            .transform(new CircleTransformation(context, radius));
        if (imageView.getDrawable() != null) {
            options = options.placeholder(imageView.getDrawable());
        }

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Boxes the resource id so Glide loads it as a resource model; the logo shows while loading
     * and on error, at high priority.
     */
    public void load(Context context, int resId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .error(R.mipmap.logo_transparent)
            .placeholder(R.mipmap.logo_transparent)
            .priority(Priority.HIGH);

        Glide.with(context).load(Integer.valueOf(resId)).apply(options).into(imageView);
    }
}
