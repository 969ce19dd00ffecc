/*
 * Reserves a gap after each item of a linear RecyclerView and fills it with a solid coloured bar.
 * Sizes come in dp and are converted to pixels at construction. getItemOffsets makes the room, and
 * onDraw paints a bar for each child on screen: below it in vertical lists, to its right in
 * horizontal ones.
 */
package com.qualeza.bloodsugar2.lib_base.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.DensityUtils;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration
{
    private Paint paint;//画笔
    private int dividerSize;//间距
    /**
     * Insets at the start and end of each item, in pixels; vertical lists apply them left and
     * right, horizontal lists top and bottom.
     */
    private int startPadding, endPadding;
    /**
     * Either LinearLayoutManager.VERTICAL or HORIZONTAL; setOrientation rejects anything else with
     * IllegalArgumentException.
     */
    private int orientation;
    //联合体，垂直时使用的是left和right，水平时使用的是top和bottom，left = top;right = bottom
    private static final float DEFAULT_SPACE = 0.7f;//默认分隔线尺寸，单位dp
    private static final int DEFAULT_COLOR = ColorUtils.parseColor("#EEEEEE");//默认分隔线颜色

    public ColorDividerDecoration()
    {
        this(LinearLayoutManager.VERTICAL);
    }

    public ColorDividerDecoration(int orientation)
    {
        this(orientation, DEFAULT_SPACE, DEFAULT_COLOR);
    }

    public ColorDividerDecoration(int orientation, float dividerDp, int color)
    {
        setOrientation(orientation);
        dividerSize = DensityUtils.dp2px(dividerDp);
        startPadding = DensityUtils.dp2px(0f);
        endPadding = DensityUtils.dp2px(0f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colour is used as a ready ARGB value here, while the five-argument constructor first
        // passes it through ColorUtils.getColor.
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);//实心
    }

    public ColorDividerDecoration(int orientation, float dividerDp, float paddingDp, int color)
    {
        this(orientation, dividerDp, paddingDp, paddingDp, color);
    }

    public ColorDividerDecoration(int orientation, float dividerDp, float startPaddingDp, float endPaddingDp, int color)
    {
        setOrientation(orientation);
        dividerSize = DensityUtils.dp2px(dividerDp);
        startPadding = DensityUtils.dp2px(startPaddingDp);
        endPadding = DensityUtils.dp2px(endPaddingDp);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ColorUtils.getColor(color));
        paint.setStyle(Paint.Style.FILL);//实心
    }

    private void setOrientation(int orientation)
    {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL)
        {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
    }

    public ColorDividerDecoration useDefaultPadding()
    {
        // Sets only the start inset, to 16 dp; the end inset keeps its current value.
        return setStartPadding(16);
    }

    public ColorDividerDecoration setStartPadding(int startPaddingDp)
    {
        startPadding = DensityUtils.dp2px(startPaddingDp);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {//outRect 边界  view 当前view
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL)
        {
            // In a vertical list each item is pushed in by the start and end insets and gets
            // dividerSize pixels of room beneath it, which is where drawVertical paints.
            outRect.set(startPadding, 0, endPadding, dividerSize);//起始，上，结束，下
        } else
        {
            // The horizontal case mirrors this: the room goes to the right and the insets to top
            // and bottom.
            outRect.set(0, startPadding, dividerSize, endPadding);
        }

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(canvas, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL)
        {
            drawVertical(canvas, parent);
        } else
        {
            drawHorizontal(canvas, parent);
        }

    }

    private void drawVertical(Canvas canvas, RecyclerView parent)
    {
        int childCount = parent.getChildCount();
        // Every attached child gets a bar, the last one included, since no position is checked.
        for (int i = 0; i < childCount; i++)
        {
            View view = parent.getChildAt(i);
            // The bar starts at the child's bottom edge and spans its width less the insets; for
            // example, a child from 0 to 1080 px with 48 px insets gets a bar from 48 to 1032.
            int left = view.getLeft() + startPadding;
            int top = view.getBottom();
            int right = view.getRight() - endPadding;
            int bottom = top + dividerSize;
            canvas.drawRect(left, top, right, bottom, paint);
        }

    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent)
    {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View view = parent.getChildAt(i);
            int left = view.getRight();
            int top = view.getTop() + startPadding;
            int right = left + dividerSize;
            int bottom = view.getBottom() - endPadding;
            canvas.drawRect(left, top, right, bottom, paint);
        }

    }
}
