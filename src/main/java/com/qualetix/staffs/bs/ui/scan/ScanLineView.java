/*
 * Draws a scan-line bitmap that sweeps from the top of the view to its bottom in a loop: an
 * animator steps a value from 0 to 200, the update listener converts it into a vertical offset and
 * invalidates, and onDraw paints the bitmap at that offset. The owning screen controls the sweep
 * through the start, pause and stop methods.
 */
package com.qualetix.staffs.bs.ui.scan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.qualetix.staffs.bs.R;

public class ScanLineView extends View {

    private ValueAnimator animator;
    private Bitmap scanLineBitmap;
    /**
     * Current top of the scan line in pixels, written by the animator listener and read by onDraw.
     */
    private int lineY;

    public ScanLineView(Context context) {
        super(context);
        init();
    }

    public ScanLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 创建 ValueAnimator 并设置属性
        animator = createAnimator();
        // 加载自定义的扫描线位图
        scanLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scan_wechatline);
    }

    private ValueAnimator createAnimator() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 200);
        animator.setDuration(2000); // 动画时长为 2000 毫秒
        animator.setRepeatCount(ValueAnimator.INFINITE); // 设置为无限循环
        animator.setInterpolator(new LinearInterpolator());// 设置插值器为线性插值器，使动画平稳移动
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                // Multiplying before dividing keeps integer precision: on a 400-pixel-high view a
                // value of 50 gives 400 * 50 / 200 = 100.
                lineY = getHeight() * value / 200;
                // 确保扫描线在视图的垂直方向上移动
                invalidate();
            }
        });
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scanLineBitmap != null) {
            // 绘制扫描线
            Rect dstRect = new Rect(0, lineY - 5, getWidth(), lineY + scanLineBitmap.getHeight() + 5);
            canvas.drawBitmap(scanLineBitmap, null, dstRect, null);
        }
    }

    /**
     * 开始扫描动画
     */
    public void startScan() {
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * 暂停扫描动画
     */
    public void pauseScan() {
        if (animator != null) {
            animator.pause();
        }
    }

    /**
     * 停止扫描动画
     */
    public void stopScan() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
