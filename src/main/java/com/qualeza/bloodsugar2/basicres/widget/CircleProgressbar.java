/*
 * Ring-shaped progress indicator drawn on a layout. A background arc covers the full ring minus an
 * optional gap, and a progress arc overlays it with a sweep equal to that arc times progressRatio.
 * Attribute handling fills the colours, stroke width, maximum, gap and start angle; initComponents
 * builds the stroke paint, and onDraw reads these fields on every frame. Progress can be set in
 * units of maxProgress, as a direct fraction, or animated from zero; each progress setter first
 * cancels any running animation, so only one source writes progressRatio.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.view.BaseConstrainLayout;

public class CircleProgressbar extends BaseConstrainLayout {

    private int strokeWidth;

    private Paint paint;

    private int progressBgColor;

    private int progressColor;

    /**
     * Fraction of the visible ring that the progress arc covers; onDraw multiplies it by the
     * ring's sweep.
     */
    private float progressRatio;

    private int maxProgress;//总份数

    private int progress;//取多少份

    /**
     * Degrees left undrawn at the end of the ring; the track sweeps 360 minus this.
     */
    private int emptyDegree;

    /**
     * Offset in degrees from the top of the circle where both arcs begin.
     */
    private int startAngle;

    private RectF arcRect;

    private ValueAnimator progressAnimator;

    public CircleProgressbar(Context context) {
        super(context);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDefaults() {
        // Fallbacks when no attribute overrides them: light grey track, red progress, an 8dp
        // stroke and a maximum of 100.
        progressBgColor = ColorUtils.parseColor("#FFF1F1F1");
        progressColor = ColorUtils.parseColor("#FFFC5D64");
        strokeWidth = DensityUtils.dp2px(getContext(), 8);
        maxProgress = 100;
    }

    @Override
    public int[] getStyleableAttrs() {
        return R.styleable.CircleProgressbar;
    }

    @Override
    public void handleAttribute(TypedArray typedArray, int attr) {
        if (attr == R.styleable.CircleProgressbar_circle_progress_bar_max_progress) {
            maxProgress = typedArray.getInt(attr, 100);
        } else if (attr == R.styleable.CircleProgressbar_circle_progress_bar_progress_bg_color) {
            progressBgColor = typedArray.getColor(attr, 0);
        } else if (attr == R.styleable.CircleProgressbar_circle_progress_bar_progress_color) {
            progressColor = typedArray.getColor(attr, 0);
        } else if (attr == R.styleable.CircleProgressbar_circle_progress_bar_width) {
            strokeWidth = typedArray.getDimensionPixelSize(attr, 0);
        } else if (attr == R.styleable.CircleProgressbar_circle_progress_bar_empty_degree) {
            emptyDegree = typedArray.getInt(attr, 0);
        } else if (attr == R.styleable.CircleProgressbar_circle_progress_bar_start_angle) {
            startAngle = typedArray.getInt(attr, 0);
        }
    }

    @Override
    public void initComponents() {
        // Layouts skip onDraw by default, so without this the arcs would never be drawn.
        setWillNotDraw(false);
        paint = DensityUtils.createPaint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        // The paint keeps its own copy of the width, so later width changes must go through
        // setProgressWidth, which updates both the field and the paint.
        paint.setStrokeWidth(strokeWidth);
        arcRect = new RectF();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentViewHorizontalCenterPoint = getWidth() / 2;
        int contentViewVerticalCenterPoint = getHeight() / 2;
        // The full stroke width is subtracted from half the shorter side, keeping the round-capped
        // stroke inside the view. For example, a 200x120 view with a 16px stroke gives radius 44
        // and a rect from (56,16) to (144,104).
        float childRadius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
        arcRect.set(contentViewHorizontalCenterPoint - childRadius,
                contentViewVerticalCenterPoint - childRadius,
                contentViewHorizontalCenterPoint + childRadius, contentViewVerticalCenterPoint + childRadius);
        int degree = 360 - emptyDegree;
        // Canvas angles start at three o'clock, so subtracting 90 makes startAngle 0 begin at
        // twelve o'clock, and arcs sweep clockwise. With emptyDegree 90 and ratio 0.5, the track
        // spans 270 degrees and the progress arc 135.
        int startDegree = startAngle - 90;
        paint.setColor(progressBgColor);
        canvas.drawArc(arcRect, startDegree, degree, false, paint);
        paint.setColor(progressColor);
        canvas.drawArc(arcRect, startDegree, degree * progressRatio, false, paint);
    }

    /**
     * Progress is clamped to 0..maxProgress, and the animation always runs up from zero, not from
     * the current ratio. For example, 150 of 100 becomes 100 and animates to a full ring.
     */
    public void setProgressAnimated(int progress, int duration) {
        this.progress = clampProgress(progress, this.maxProgress);
        animateProgress((float) this.progress / this.maxProgress, duration);
    }

    /**
     * Only progressRatio is animated; progress is left unchanged. The target is clamped to 0..1,
     * and each frame schedules a redraw with postInvalidate.
     */
    public void animateProgress(float ratio, int duration) {
        cancelProgressAnimation();
        ValueAnimator animator = ValueAnimator.ofFloat(0, Math.min(Math.max(ratio, 0), 1));
        progressAnimator = animator;
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                CircleProgressbar.this.progressRatio = (Float) valueAnimator.getAnimatedValue();
                CircleProgressbar.this.postInvalidate();
            }
        });
        animator.start();
    }

    public void setProgress(int progress) {
        cancelProgressAnimation();
        this.progress = clampProgress(progress, this.maxProgress);
        updateProgressRatio();
        invalidate();
    }

    /**
     * The ratio is stored as given, and progress follows by truncation; e.g. 0.456 of 100 gives
     * 45.
     */
    public void setProgressPercent(float progressRatio) {
        cancelProgressAnimation();
        this.progressRatio = progressRatio;
        progress = (int) (maxProgress * progressRatio);
        invalidate();
    }

    public void setColors(int progressColor, int progressBgColor) {
        this.progressColor = progressColor;
        this.progressBgColor = progressBgColor;
        invalidate();
    }

    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressWidth(int width) {
        if (width <= 0) {
            return;
        }

        this.strokeWidth = width;
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    private void cancelProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private int clampProgress(int progress, int maxProgress) {
        return Math.max(Math.min(progress, maxProgress), 0);
    }

    private void updateProgressRatio() {
        progressRatio = (float) progress / (float) maxProgress;
    }

}
