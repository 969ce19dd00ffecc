/*
 * Fixed badge circle with optional text that starts a drag through DropManager2. On a press it
 * claims the gesture, stops scrolling ancestors from intercepting, and reports the press, each
 * move in raw screen coordinates, and the release to its TouchListener. Only one badge can start
 * at a time, because a press needs DropManager2 to be visible and then sets it invisible until
 * DropCover's finish sets it visible again.
 */
package com.qualeza.bloodsugar2.basicres.widget.drop;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class DropFake extends View {

    private boolean firstLayout = true;
    private float centerX;
    private float centerY;
    private int radius;
    private TouchListener touchListener;
    private String text;

    public DropFake(Context context, AttributeSet attrs) {
        super(context, attrs);
        DropManager2.getInstance().initPaints();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry is fixed from the first size only; later resizes keep the first radius and
        // center.
        if (firstLayout) {
            firstLayout = false;
            radius = getWidth() / 2; // 直径就是 View 本身 width
            centerX = w / 2;
            centerY = h / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, DropManager2.getInstance().getPaint());
        if (!TextUtils.isEmpty(text)) {
            float textBaseline = DropManager2.getInstance().getTextBaseline();
            canvas.drawText(text, centerX, centerY + textBaseline, DropManager2.getInstance().getTextPaint());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the manager is inactive, the view handles touches like a plain View.
        if (!DropManager2.getInstance().isActive()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false while another drag holds the manager means this view gets
                // nothing more of the gesture. With no listener it still consumes the gesture but
                // changes no state.
                if (DropManager2.getInstance().isVisible()) {
                    if (touchListener != null) {
                        DropManager2.getInstance().setVisible(false);
                        setParentIntercept(true);

                        touchListener.onPress();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen-based, matching the getLocationOnScreen positions
                // DropCover uses.
                if (touchListener != null) touchListener.onMove(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like up, so a gesture taken by a parent still releases the drag
            // and restores interception.
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    setParentIntercept(false);

                    touchListener.onRelease();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchListener {
        void onPress();

        void onMove(float motionX, float motionY);

        void onRelease();
    }

    /**
     * 如果父 View 拦截了事件
     *
     * @param isIntercept
     */
    private void setParentIntercept(boolean isIntercept) {
        // The direct parent is asked first, then the walk stops at the first RecyclerView,
        // ListView, GridView or ScrollView ancestor. The cast requires the parent to be a
        // ViewGroup.
        ViewGroup parent = (ViewGroup) getParent();
        parent.requestDisallowInterceptTouchEvent(isIntercept);
        while (parent != null) {
            if (parent instanceof RecyclerView
                    || parent instanceof ListView
                    || parent instanceof GridView
                    || parent instanceof ScrollView) {
                parent.requestDisallowInterceptTouchEvent(isIntercept);
                break;
            }
            if (parent.getParent() instanceof ViewGroup)
                parent = (ViewGroup) parent.getParent();
            else
                break;
        }
    }
}
