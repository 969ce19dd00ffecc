/*
 * Overlay that draws a draggable badge dot lifted from an anchor view, a stretchy trail back to
 * the dot's origin, and an explosion frame animation on release. A caller runs show with the
 * anchor, then dragTo for each move, then release. release either plays the explosion or springs
 * back, and both paths end in finish, which restores the anchor, frees the frames, notifies the
 * DropListeners and marks DropManager2 visible again. Paints, text baseline, frame ids, radius and
 * tag come from the DropManager2 singleton.
 */
package com.qualeza.bloodsugar2.basicres.widget.drop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.qualeza.bloodsugar2.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class DropCover extends View {
    private static final int MIN_DISTANCE = DensityUtils.dp2px(15.0F);
    /**
     * Milliseconds since show that must pass, while canDrop still holds, for release to explode.
     */
    private static final int MIN_DRAG_TIME = 10;
    private static final int ANIMATION_DURATION = 150;
    /**
     * Delay between explosion frames, so N frames last about N × 50 ms.
     */
    private static final int FRAME_DELAY = 50;


    private List<DropListener> listeners;
    private View anchorView;


    /**
     * The origin dot's scale runs from startScale with the finger on it down to minScale at
     * maxDistance or beyond.
     */
    private final float startScale = 0.8f;
    private final float minScale = 0.4f;
    private final int maxDistance = DensityUtils.dp2px(70.0F);

    private float originX;
    private float originY;
    private float currentX;
    private float currentY;
    private int radius;
    private Path trailPath = new Path();
    private float scale = 1f;
    private boolean visible = true;
    /**
     * Set once the drag passes maxDistance and kept until the next show, so the origin dot and
     * trail stay hidden even if the finger comes back.
     */
    private boolean returning = false;
    private boolean outOfRange = false;
    /**
     * Stays true only while every distance measured since show is within MIN_DISTANCE.
     */
    private boolean canDrop = true;
    private String text;

    private Bitmap[] frames;
    private int frameIndex;
    private boolean playing;
    private int frameCount;
    private int bitmapWidth;
    private int bitmapSize;

    private long startTime;

    public DropCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        DropManager2.getInstance().initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (visible) drawDrop(canvas);
        if (playing) drawFrames(canvas);
    }

    private void drawDrop(Canvas canvas) {
        if (!visible) return;
        Paint paint = DropManager2.getInstance().getPaint();
        // 原圆点
        if (!returning && !outOfRange)
            canvas.drawCircle(originX, originY, radius * scale, paint);
        // 拖拽拖尾
        if (currentX != 0 && currentY != 0) {
            canvas.drawCircle(currentX, currentY, radius, paint);

            if (!returning && !outOfRange)
                drawTrail(canvas);
        }
        
        // 画数字
        if (!TextUtils.isEmpty(text)) {
            float textBaseline = DropManager2.getInstance().getTextBaseline();
            TextPaint textPaint = DropManager2.getInstance().getTextPaint();
            if (currentX != 0 && currentY != 0) {
                canvas.drawText(text, currentX, currentY + textBaseline, textPaint);
            } else {
                canvas.drawText(text, originX, originY + textBaseline, textPaint);
            }
        }
    }

    private void drawTrail(Canvas canvas) {
        trailPath.reset();
        float distance = (float) distanceBetween(originX, originY, currentX, currentY);
        // (sinTheta, cosTheta) is the drag direction turned a quarter turn, so each point pair
        // below sits at opposite ends of a circle's diameter across the drag line. For origin
        // (0,0) and current (0,100) it gives (1,0), placing the points left and right of each
        // center.
        float sinTheta = (currentY - originY) / distance; 
        float cosTheta = (originX - currentX) / distance;
        float x1 = originX - radius * sinTheta * scale;
        float y1 = originY - radius * cosTheta * scale;
        float x2 = originX + radius * sinTheta * scale;
        float y2 = originY + radius * cosTheta * scale;
        float x3 = currentX + radius * sinTheta;
        float y3 = currentY + radius * cosTheta;
        float x4 = currentX - radius * sinTheta;
        float y4 = currentY - radius * cosTheta;
        float oCurveX = (originX + currentX) / 2;
        float oCurveY = (originY + currentY) / 2;

        trailPath.moveTo(x1, y1);
        trailPath.lineTo(x2, y2);
        // Both curves bend toward the midpoint between the centers, so the trail has a waist
        // narrower than its ends.
        trailPath.quadTo(oCurveX, oCurveY, x3, y3);
        trailPath.lineTo(x4, y4);
        trailPath.quadTo(oCurveX, oCurveY, x1, y1);
        canvas.drawPath(trailPath, DropManager2.getInstance().getPaint());
    }

    /**
     * 显示爆炸控件
     *
     * @param anchorView 锚定 View
     */
    public void show(View anchorView, String text) {
        visible = true;
        returning = false;
        outOfRange = false;
        canDrop = true;
        this.anchorView = anchorView;
        int[] anchorPos = new int[2];
        anchorView.getLocationOnScreen(anchorPos);
        radius = DropManager2.PADDING;
        // Center of the anchor in screen coordinates, with Y shifted by
        // DropManager2.getSessionId(); integer division halves the width and height.
        originX = anchorPos[0] + anchorView.getWidth() / 2;
        originY = anchorPos[1] - DropManager2.getInstance().getSessionId() + anchorView.getHeight() / 2;
        currentX = originX;
        currentY = originY;
        this.text = text;

        // 初始化
        startTime = System.currentTimeMillis();

        // The anchor hides while this overlay draws its copy, and finish decides whether it comes
        // back.
        anchorView.setVisibility(INVISIBLE);
        setVisibility(VISIBLE);

        invalidate();
    }

    /**
     * 随手指拖动 View
     *
     * @param motionX
     * @param motionY
     */
    public void dragTo(float motionX, float motionY) {
        // The same Y shift as in show, so finger positions share originY's reference.
        motionY -= DropManager2.getInstance().getSessionId();
        currentX = motionX;
        currentY = motionY;
        float distance = (float) distanceBetween(motionX, motionY, originX, originY);
        updateScale(distance);
        invalidate();
    }

    /**
     * @param distance 手指距离中点距离
     */
    private void updateScale(float distance) {
        // Worked example in dp: at 35 of the 70 maximum, dx is 35, scaleGap is 35 × 0.4 / 70 = 0.2
        // and scale is 0.6. At 0 the scale is 0.8, and at 70 or more it bottoms out at 0.4.
        outOfRange = distance > maxDistance;
        if (outOfRange) {
            returning = true;
        }
        float dx = Math.max(maxDistance - distance, 0);
        float scaleGap = 1f * dx * (startScale - minScale) / maxDistance;
        scale = minScale + scaleGap;
    }

    /**
     * 手指释放情况分析
     */
    public void release() {
        // Explodes when the finger left maxDistance, or when no distance exceeded MIN_DISTANCE and
        // more than 10 ms have passed since show; otherwise the dot goes back to the anchor.
        boolean dragTimeEnough = false;
        if (canDrop) {
            long durationTime = System.currentTimeMillis() - startTime;
            dragTimeEnough = durationTime > MIN_DRAG_TIME;
        }

        if (outOfRange || dragTimeEnough) {
            // 释放
            prepareFrames();
            visible = false;
            playing = true;
        } else {
            if (returning) {
                // After leaving range and coming back, finish runs at once with no spring
                // animation.
                finish(false);
            } else {
                // Must run before the coordinates are reset below, because the animation offset is
                // computed from the current drag position.
                startReturnAnimation();
            }
            currentX = 0;
            currentY = 0;
            scale = 1;
        }
        invalidate();
    }

    public double distanceBetween(float x1, float y1, float x2, float y2) {
        float width = x2 - x1;
        float height = y2 - y1;

        double distance = Math.sqrt(width * width + height * height);
        // Side effect: every caller, drawTrail included, can clear canDrop here.
        if (distance > MIN_DISTANCE) {
            canDrop = false;
        }
        return distance;
    }

    /**
     * 加载动画帧
     */
    private void prepareFrames() {
        // Frames are decoded here and freed again in finish, so every explosion decodes them anew.
        // At least one frame id is needed, since frames[0] sets the size.
        if (frames == null) {
            int[] frameIds = DropManager2.getInstance().getExplosionFrames();
            frameCount = frameIds.length;
            frames = new Bitmap[frameCount];
            for (int i = 0; i < frameCount; i++)
                frames[i] = BitmapFactory.decodeResource(this.getResources(), frameIds[i]);
            // Both offsets in drawFrames use the first frame's width, so frames are centered as
            // squares.
            bitmapSize = bitmapWidth = frames[0].getWidth();
        }
    }

    /**
     * 播放动画
     *
     * @param canvas
     */
    private void drawFrames(Canvas canvas) {
        if (!playing) return;
        // Each draw shows one frame and schedules the next. After the last frame the state resets
        // and finish(true) leaves the anchor hidden.
        if (frameIndex < frameCount) {
            canvas.drawBitmap(frames[frameIndex], currentX - bitmapWidth / 2, currentY - bitmapSize / 2, null);
            frameIndex += 1;
            postInvalidateDelayed(FRAME_DELAY);
        } else {
            playing = false;
            frameIndex = 0;
            currentX = 0;
            currentY = 0;
            finish(true);
        }
    }

    /**
     * 回收动画资源
     */
    private void recycleFrames() {
        if (frames == null || frames.length == 0) return;
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] != null && !frames[i].isRecycled()) {
                frames[i].recycle();
                frames[i] = null;
            }
        }
        frames = null;
    }

    /**
     * 没有达到释放条件 View 回弹动画
     */
    public void startReturnAnimation() {
        // Translates the whole overlay from a tenth of the drag offset and shakes it once around
        // rest; a drag 50 px right of the origin gives fromX -5.
        Animation animation = new TranslateAnimation((originX - currentX) / 10, 0, (originY - currentY) / 10, 0);
        animation.setInterpolator(new CycleInterpolator(1));
        animation.setDuration(ANIMATION_DURATION);
        startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                finish(false);
            }
        });
    }

    /**
     * 添加动画播放事件监听
     *
     * @param listener
     */
    public void addListener(DropListener listener) {
        if (listener == null) return;
        if (listeners == null) listeners = new ArrayList<>(1);
        listeners.add(listener);
    }

    /**
     * 添加动画播放事件监听的移除
     *
     * @param listener
     */
    public void removeListener(DropListener listener) {
        if (listener == null || listeners == null) return;
        listeners.remove(listener);
    }

    public void clearListeners() {
        if (listeners == null) return;
        listeners.clear();
    }

    /**
     * 释放完成
     */
    private void finish(boolean dismissed) {
        // After an explosion the anchor stays hidden; otherwise it reappears.
        anchorView.setVisibility(dismissed ? INVISIBLE : VISIBLE);
        setVisibility(INVISIBLE);
        
        recycleFrames();
        
        if (listeners != null)
            for (DropListener listener : listeners)
                listener.onDropFinished(DropManager2.getInstance().getTag(), dismissed);
        // Lets DropFake accept its next press, since it set this to false on ACTION_DOWN.
        DropManager2.getInstance().setVisible(true);
    }

    public interface DropListener {
        void onDropFinished(Object payload, boolean dismissed);
    }

}
