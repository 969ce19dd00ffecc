/*
 * Reserves space around list items and paints a coloured band behind them. getItemOffsets converts
 * the dp sizes to pixels on each call. onDraw sets the paint's colour and blend mode, then draws a
 * band across each child's full row in vertical lists, or hands off to drawHorizontal. Colour and
 * sizes are read again on every pass, so the setters take effect on the next layout or draw.
 */
package com.qualeza.bloodsugar2.lib_base.decoration;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ShadowDecoration extends RecyclerView.ItemDecoration {
    private Paint paint; // 画笔，用于绘制阴影
    private int shadowColor; // 阴影颜色
    /**
     * In horizontal lists the two sizes swap roles: verticalSpace is the width of the strip right
     * of each item and horizontalSpace the top and bottom inset.
     */
    private float verticalSpace; // 阴影高度
    private float horizontalSpace; // 阴影宽度
    private int orientation; // 排列方向

    private static final float DEFAULT_SIZE = 0.7f;//默认分隔线尺寸，单位dp
    private static final int DEFAULT_COLOR = 0x00000000;//默认分隔线颜色

    // 默认构造函数，使用垂直方向和默认参数
    public ShadowDecoration() {
        this(LinearLayoutManager.VERTICAL, DEFAULT_COLOR, DEFAULT_SIZE, 0);
    }

    // 构造函数，使用指定方向和默认参数
    public ShadowDecoration(int orientation) {
        this(orientation, DEFAULT_COLOR, DEFAULT_SIZE, 0);
    }

    // 构造函数，使用指定的阴影颜色和默认参数
    public ShadowDecoration(int orientation, int shadowColor) {
        this(orientation, shadowColor, DEFAULT_SIZE, 0);
    }

    // 构造函数，使用指定的阴影高度和默认参数
    public ShadowDecoration(int orientation, float verticalSpace) {
        this(orientation, DEFAULT_COLOR, verticalSpace, 0);
    }

    // 构造函数，使用指定的阴影颜色和高度，以及默认宽度
    public ShadowDecoration(int orientation, int shadowColor, float verticalSpace) {
        this(orientation, shadowColor, verticalSpace, 0);
    }

    // 完整构造函数，设置所有参数
    public ShadowDecoration(int orientation, int shadowColor, float verticalSpace, float horizontalSpace) {
        this.orientation = orientation;
        this.shadowColor = shadowColor;
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(shadowColor);
        paint.setStyle(Paint.Style.FILL);
    }

    // 重写获取项偏移方法，设置子视图的偏移量
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int verticalSpaceInPx = dpToPx(verticalSpace);
        int horizontalSpaceInPx = dpToPx(horizontalSpace);
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(horizontalSpaceInPx, 0, horizontalSpaceInPx, verticalSpaceInPx);
        } else {
            outRect.set(0, horizontalSpaceInPx, verticalSpaceInPx, horizontalSpaceInPx);
        }
    }

    // 重写绘制方法，用于绘制子视图的阴影
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        int verticalSpaceInPx = dpToPx(verticalSpace);
        int horizontalSpaceInPx = dpToPx(horizontalSpace);
        // DST_OVER puts the new pixels under what the canvas already holds, so the band stays
        // behind content that is already drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        // Setting the colour again here is what makes setShadowColor take effect, since the setter
        // only stores the value.
        paint.setColor(shadowColor);
        // Blend mode and colour are set before this branch, so drawHorizontal relies on them
        // already being in place.
        if (orientation != LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            // The rectangle spans the parent's full left-to-right extent and reaches verticalSpace
            // beyond the child's top and bottom.
            c.drawRect(
                    parent.getLeft(),
                    childView.getTop() - verticalSpaceInPx,
                    parent.getRight(),
                    childView.getBottom() + verticalSpaceInPx,
                    paint
            );
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        int verticalSpaceInPx = dpToPx(verticalSpace);
        int horizontalSpaceInPx = dpToPx(horizontalSpace);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        paint.setColor(shadowColor);

        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
        }
    }

    // 水平方向绘制阴影
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        int verticalSpaceInPx = dpToPx(verticalSpace);
        int horizontalSpaceInPx = dpToPx(horizontalSpace);

        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            // The strip begins at the child's right edge and is verticalSpace wide, inset from top
            // and bottom by horizontalSpace.
            int left = childView.getRight();
            int top = childView.getTop() + horizontalSpaceInPx;
            int right = left + verticalSpaceInPx;
            int bottom = childView.getBottom() - horizontalSpaceInPx;

            c.drawRect(left, top, right, bottom, paint);
        }
    }

    // 将dp转换为px
    private int dpToPx(float dp) {
        // Uses the system display density, not that of a particular context.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 0.7 dp at density 3 gives 2.1 + 0.5 = 2.6,
        // which truncates to 2 px.
        return (int) (dp * density + 0.5f);
    }

    // 设置阴影颜色
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    // 设置阴影高度
    public void setVerticalSpace(float verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    // 设置阴影宽度
    public void setHorizontalSpace(float horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    // 设置子视图排列方向
    public void setOrientation(int orientation) {
        // No check is made here or in the constructor; any value other than VERTICAL takes the
        // horizontal path.
        this.orientation = orientation;
    }
}
