/*
 * Draws a thin horizontal line along the bottom of the view, with a triangular notch that rises to
 * the top edge at indicatorX. initAttr reads the line color, and initDrawingTools copies it into a
 * stroke paint, so the attribute must be parsed before the paint is built. alignToAnchor measures
 * an anchor view's screen position, stores the notch position in view coordinates and invalidates.
 * onDraw then rebuilds the three notch points from that value on every pass.
 */
package com.qualetix.staffs.statistics.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.qualetix.staffs.statistics.R;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.view.BaseView;

public class BrokenLineIndicator extends BaseView {
    private int notchWidth;
    private int lineColor;
    private Paint paint;
    private Point peakPoint;
    private Point leftValleyPoint;
    private Point rightValleyPoint;
    private int indicatorX;

    public BrokenLineIndicator(Context context) {
        super(context);
    }

    public BrokenLineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrokenLineIndicator(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initDefaults() {
        // Width of the notch's base in pixels. The valleys sit half of it on each side of
        // indicatorX.
        notchWidth=DensityUtils.dp2px(getContext(),12.0f);
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.BrokenLineIndicator;
    }

    @Override
    public void initAttr(TypedArray typedArray, int attr) {
        if(attr==R.styleable.BrokenLineIndicator_broken_line_indicator_color){
            // Gray is used when the attribute is absent.
            lineColor=typedArray.getColor(attr,Color.GRAY);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initDrawingTools() {
        paint= DensityUtils.createPaint();
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp2px(getContext(),0.7f));

        peakPoint=new Point();

        leftValleyPoint=new Point();

        rightValleyPoint=new Point();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Lifting the baseline by half the stroke width keeps the whole stroke inside the view. At
        // getHeight() its lower half would be clipped.
        int baseLineY=(int)(getHeight()-paint.getStrokeWidth()/2);

        // With indicatorX=100 and a 36px notch, the valleys land at x=82 and x=118, using integer
        // division.
        peakPoint.set(indicatorX,0);

        leftValleyPoint.set(indicatorX-notchWidth/2,baseLineY);

        rightValleyPoint.set(indicatorX+notchWidth/2,baseLineY);

        // indicatorX starts at 0, so before alignment the notch sits at the left edge and its left
        // valley falls off-view.
        canvas.drawLine(0,baseLineY,leftValleyPoint.x,leftValleyPoint.y,paint);

        canvas.drawLine(leftValleyPoint.x,leftValleyPoint.y,peakPoint.x,peakPoint.y,paint);

        canvas.drawLine(peakPoint.x,peakPoint.y,rightValleyPoint.x,rightValleyPoint.y,paint);

        canvas.drawLine(rightValleyPoint.x,rightValleyPoint.y,getWidth(),baseLineY,paint);
    }

    // Moves the notch so that it points at the horizontal center of the anchor view.
    public void alignToAnchor(final View anchor){

        // Posting on the anchor, then on this view, defers the measurement to later UI-thread
        // turns, when layout has usually given both views their positions and width.
        anchor.post(new Runnable() {
            @Override
            public void run() {

                post(new Runnable() {
                    @Override
                    public void run() {

                        int[] anchorLocation=new int[2];

                        int[] selfLocation=new int[2];

                        anchor.getLocationOnScreen(anchorLocation);

                        BrokenLineIndicator.this.getLocationOnScreen(selfLocation);

                        int anchorWidth=anchor.getWidth();

                        // Anchor at screen x 200 with width 80, and this view at x 50, gives
                        // 200+40-50=190.
                        indicatorX= (int) (anchorLocation[0]+anchorWidth/2f-selfLocation[0]);

                        invalidate();

                    }
                });
            }
        });
    }
}
