/*
 * Draws a filled triangle across the view's bounds in one of four orientations, with its color and
 * direction read from the Triangle styleable attributes. BaseView drives initDefaults,
 * getStyleableAttrs, applyAttribute and initPaint, and the paint takes whatever color is held when
 * initPaint runs. onDraw rebuilds the single reused path from the current width, height and
 * direction on every draw.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.view.BaseView;

/**
 * 三角形
 */
public class Triangle extends BaseView {
    // 画笔
    private Paint paint;

    // 路径
    private Path path;

    // 颜色
    private int color;

    // 方向
    private int direction;

    public Triangle(Context context) {
        super(context);
    }

    public Triangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Triangle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDefaults() {
        // White is the fallback color when the attribute is absent; direction keeps its field
        // default of 0.
        color = Color.WHITE;
    }

    @Override
    public int[] getStyleableAttrs() {
        return R.styleable.Triangle;
    }

    @Override
    public void applyAttribute(TypedArray typedArray, int attr) {
        if(attr == R.styleable.Triangle_triangle_color){
            color = typedArray.getColor(attr,Color.WHITE);
        }else if(attr == R.styleable.Triangle_triangle_direction){
            // Only values 1 to 4 produce a shape; any other value, including 0 when this attribute
            // is never applied, leaves the path empty so nothing is drawn.
            direction = typedArray.getInt(attr,1);
        }
    }

    @Override
    public void initPaint() {
        paint = DensityUtils.createPaint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        path = new Path();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Reset clears the previous outline so repeated draws or a resize don't append a second
        // triangle to the same path.
        path.reset();
        switch (direction){
            // Direction 1: apex at the middle of the left edge, base along the right edge, so the
            // triangle points left.
            case 1://右边
                path.moveTo(width,0);
                path.lineTo(0,height/2);
                path.lineTo(width,height);
                path.lineTo(width,0);
                break;
            // Direction 2: apex at the top center, base along the bottom edge.
            case 2://下边
                path.moveTo(width/2,0);
                path.lineTo(0,height);
                path.lineTo(width,height);
                path.lineTo(width/2,0);
                break;
            // Direction 3: apex at the middle of the right edge, base along the left edge.
            case 3://左边
                path.moveTo(0,0);
                path.lineTo(0,height);
                path.lineTo(width,height/2);
                path.lineTo(0,0);
                break;
            // Direction 4: apex at the bottom center, base along the top edge.
            case 4://上边
                path.moveTo(0,0);
                path.lineTo(width/2,height);
                path.lineTo(width,0);
                path.lineTo(0,0);
                break;
        }
        canvas.drawPath(path,paint);
    }
}
