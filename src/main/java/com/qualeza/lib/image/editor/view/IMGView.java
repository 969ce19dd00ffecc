/*
 * Editable picture view. setImageBitmap copies the bitmap, prepares a blocky copy for mosaic
 * strokes and clears all edits. Touches are mapped back through the inverse of the fit matrix, so
 * doodles, mosaic paths and the crop rectangle all live in picture pixels and are unaffected by
 * the view's size. drawEdits paints the same edits on screen and into saveBitmap's copy. doClip
 * and doRotate pass that copy back into setImageBitmap, which is why the edit lists are emptied
 * after either one.
 */
package com.qualeza.lib.image.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualeza.lib.image.editor.text.Mode;
import com.qualeza.lib.image.editor.text.TextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture being edited, fitted into the view. Doodles, mosaic strokes and texts are kept in
 * picture coordinates and drawn over it; cropping and rotating bake them into the picture first.
 */
public class IMGView extends View {

    /**
     * Size of a mosaic cell in pixels: the picture is shrunk by this factor and enlarged again
     * without filtering. For example, 800x600 goes to 50x37 and back, giving cells of about 16
     * pixels.
     */
    private static final int MOSAIC_BLOCK = 16;

    private Bitmap image;
    private Bitmap mosaic;
    private Mode mode = Mode.NONE;
    private int penColor = Color.RED;
    /**
     * Kept in step with doodleColors: entry i of one list belongs to entry i of the other, which
     * undoDoodle and drawEdits rely on.
     */
    private final List<Path> doodles = new ArrayList<>();
    private final List<Integer> doodleColors = new ArrayList<>();
    private final List<Path> mosaics = new ArrayList<>();
    private final List<TextItem> texts = new ArrayList<>();
    private final RectF clip = new RectF();
    /**
     * Maps picture to view, set by fit(); toImage is its inverse and maps touches back into
     * picture pixels.
     */
    private final Matrix toView = new Matrix();
    private final Matrix toImage = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The stroke in progress. It is already in doodles or mosaics, so each lineTo on it shows up
     * at the next draw.
     */
    private Path current;
    private float downX;
    private float downY;

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // A mutable ARGB_8888 copy, so edits can be drawn into it and the caller's bitmap is left
        // as is.
        image = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Math.max(1, ...) keeps a picture smaller than 16 pixels from scaling to a zero size,
        // which createScaledBitmap rejects.
        Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / MOSAIC_BLOCK),
                Math.max(1, image.getHeight() / MOSAIC_BLOCK), false);
        mosaic = Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), false);
        doodles.clear();
        doodleColors.clear();
        mosaics.clear();
        texts.clear();
        clip.set(0, 0, image.getWidth(), image.getHeight());
        invalidate();
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void addStickerText(TextItem item) {
        if (item != null && !item.isEmpty()) {
            texts.add(item);
            invalidate();
        }
    }

    /**
     * Removes the latest stroke and its colour together. Strokes already baked in by a crop or
     * rotate are no longer in the list and cannot be undone.
     */
    public void undoDoodle() {
        if (!doodles.isEmpty()) {
            doodles.remove(doodles.size() - 1);
            doodleColors.remove(doodleColors.size() - 1);
            invalidate();
        }
    }

    public void undoMosaic() {
        if (!mosaics.isEmpty()) {
            mosaics.remove(mosaics.size() - 1);
            invalidate();
        }
    }

    /** The crop rectangle, in picture coordinates. */
    public RectF getClip() {
        // Returns a copy, so a caller cannot change the live crop rectangle.
        return new RectF(clip);
    }

    public void resetClip() {
        if (image != null) {
            clip.set(0, 0, image.getWidth(), image.getHeight());
            invalidate();
        }
    }

    public void cancelClip() {
        resetClip();
        setMode(Mode.NONE);
    }

    /** Crops the (edited) picture to the crop rectangle and leaves crop mode. */
    public void doClip() {
        if (image == null) {
            return;
        }
        Bitmap edited = saveBitmap();
        // Clamps the crop to the picture and cuts it to whole pixels. For example, a clip from
        // 10.7 to 300.2 on a picture 200 pixels wide gives left 10 and width 190.
        int left = (int) Math.max(0, clip.left);
        int top = (int) Math.max(0, clip.top);
        int width = (int) Math.min(edited.getWidth(), clip.right) - left;
        int height = (int) Math.min(edited.getHeight(), clip.bottom) - top;
        // A crop of zero width or height, such as a tap without a drag, keeps the picture as it is
        // but still leaves crop mode.
        if (width > 0 && height > 0) {
            setImageBitmap(Bitmap.createBitmap(edited, left, top, width, height));
        }
        setMode(Mode.NONE);
    }

    /** Turns the (edited) picture a quarter clockwise. */
    public void doRotate() {
        if (image == null) {
            return;
        }
        Matrix m = new Matrix();
        // A 90° turn swaps width and height. createBitmap sizes the result to fit, and
        // setImageBitmap then resets the crop to the new bounds.
        m.postRotate(90);
        Bitmap edited = saveBitmap();
        setImageBitmap(Bitmap.createBitmap(edited, 0, 0, edited.getWidth(), edited.getHeight(), m, true));
    }

    /** The picture with everything drawn on it. */
    public Bitmap saveBitmap() {
        // Works on a copy, so the shown picture stays free of edits; they remain separate until a
        // crop or rotate.
        Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
        drawEdits(new Canvas(out));
        return out;
    }

    private void drawEdits(Canvas canvas) {
        // Widths follow the picture's longer side, so strokes look alike at any resolution. A
        // 1200-pixel side gives 20-pixel doodles and 60-pixel mosaic strokes.
        float stroke = Math.max(image.getWidth(), image.getHeight()) / 60f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke * 3);
        // Mosaic strokes paint the blocky copy through a shader at the same coordinates, so each
        // stroke shows the pixelated picture underneath it.
        paint.setShader(new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        for (Path p : mosaics) {
            canvas.drawPath(p, paint);
        }
        // The shader must be cleared first, or the doodles would paint the mosaic instead of their
        // own colour.
        paint.setShader(null);
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < doodles.size(); i++) {
            paint.setColor(doodleColors.get(i));
            canvas.drawPath(doodles.get(i), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // Texts are centred and stacked downward from the middle, one line (1.2 times the text
        // size) apart; nothing here moves them.
        paint.setTextSize(image.getWidth() / 12f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < texts.size(); i++) {
            paint.setColor(texts.get(i).getColor());
            canvas.drawText(texts.get(i).getText(), image.getWidth() / 2f,
                    image.getHeight() / 2f + i * paint.getTextSize() * 1.2f, paint);
        }
    }

    private void fit() {
        // Fits the whole picture inside the view, keeping its aspect ratio, and centres it. For
        // example, a 1000x500 picture in a 500x500 view gets scale 0.5 and a top offset of 125.
        float scale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
        toView.invert(toImage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        fit();
        canvas.save();
        canvas.concat(toView);
        canvas.drawBitmap(image, 0, 0, null);
        drawEdits(canvas);
        if (mode == Mode.CLIP) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // Dividing by the scale keeps the crop frame about 2 screen pixels wide at any scale;
            // the 0.01 floor avoids dividing by zero.
            paint.setStrokeWidth(2 / Math.max(0.01f, toView.mapRadius(1)));
            canvas.drawRect(clip, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In NONE mode the touch is left to View's default handling, so drags do not edit.
        if (image == null || mode == Mode.NONE) {
            return super.onTouchEvent(event);
        }
        // Recomputed here because the view may have been resized since the last draw.
        fit();
        float[] pt = {event.getX(), event.getY()};
        toImage.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = pt[0];
                downY = pt[1];
                if (mode != Mode.CLIP) {
                    current = new Path();
                    current.moveTo(pt[0], pt[1]);
                    if (mode == Mode.DOODLE) {
                        doodles.add(current);
                        doodleColors.add(penColor);
                    } else {
                        mosaics.add(current);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mode == Mode.CLIP) {
                    // The crop is the rectangle between the press point and the current finger
                    // position, in any drag direction, then cut to the picture bounds.
                    clip.set(Math.min(downX, pt[0]), Math.min(downY, pt[1]), Math.max(downX, pt[0]), Math.max(downY, pt[1]));
                    clip.intersect(0, 0, image.getWidth(), image.getHeight());
                } else if (current != null) {
                    // Both move and the final up extend the stroke, so the path ends where the
                    // finger lifts.
                    current.lineTo(pt[0], pt[1]);
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the move and up events keep arriving.
        return true;
    }
}
