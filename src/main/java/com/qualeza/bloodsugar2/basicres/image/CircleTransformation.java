/*
 * Glide bitmap transformation that center-crops the image to the target size and then redraws it
 * as a rectangle with rounded corners of a fixed radius. The radius is given in dp and turned into
 * pixels with the system display density when the object is built. The result is drawn into a
 * pooled bitmap when one is available.
 */
package com.qualeza.bloodsugar2.basicres.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation {

    /**
     * Each instance draws with the radius set by its own constructor.
     */
    private float radius = 0f;

    public CircleTransformation(Context context) {
        this(context, 4);
    }

    /**
     * Pixels are dp times density; for example, 4 dp at density 3.0 gives a radius of 12.
     */
    public CircleTransformation(Context context, int dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled ARGB_8888 bitmap of the source size when the pool returns one; otherwise
        // it allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The clamped shader paints the source pixels only inside the rounded rectangle, so the
        // area outside the corners is not drawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return circleCrop(pool, bitmap);
    }

    public String getId() {

        // Joins the class name and the rounded pixel radius, so a 12 px instance gives the class
        // name followed by 12.
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
