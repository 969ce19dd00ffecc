/*
 * Vertical index strip that draws 29 symbols in equal-height slots and turns touch positions into
 * slot selections. onSizeChanged computes the slot height that both drawing and hit testing use. A
 * touch reports a symbol to LetterUpdateListener only when the finger enters a different slot, and
 * release or cancel resets that tracking and reports onTouchReleased. The background switches to a
 * pressed colour while the strip is touched.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.qualeza.bloodsugar2.basicres.R;

public class QuickIndexBar extends View {

    private static final String[] LETTERS = {
            "↑", "☆", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            "#"
    };

    private float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
            getResources().getDisplayMetrics());

    private int viewWidth;
    private float letterHeight;

    /**
     * -1 means no slot is selected, so the first touch always reports a symbol.
     */
    private int lastLetterIndex = -1;

    private LetterUpdateListener letterUpdateListener;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(getResources().getColor(R.color.side_bar));
        textPaint.setTextSize(textSize);
        //使背景变为透明
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    public LetterUpdateListener getOnLetterUpdateListener() {
        return letterUpdateListener;
    }

    public void setOnLetterUpdateListener(LetterUpdateListener letterUpdateListener) {
        this.letterUpdateListener = letterUpdateListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = this.getMeasuredWidth();
        // For example, a 580px-tall bar gives 20px slots.
        letterHeight = this.getMeasuredHeight() * 1.0f / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < LETTERS.length; i++) {
            String letterText = LETTERS[i];
            //在绘制之前需要计算好字符串的大小
            //以便确定绘制的起始位置
            int startX = (int) (viewWidth / 2.0f - textPaint.measureText(letterText) / 2.0f);
            Rect bounds = new Rect();
            textPaint.getTextBounds(letterText, 0, letterText.length(), bounds);

            int textHeight = bounds.height();
            // Slot i's centre is at (i + 0.5) times letterHeight, and the baseline sits half the
            // glyph height below that centre, which centres the symbol vertically.
            int startY = (int) (letterHeight / 2.0f + textHeight / 2.0f + i * letterHeight);
            canvas.drawText(letterText, startX, startY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // With 20px slots, a touch at y = 45 gives index 2, which is "A"; the cast
                // truncates toward zero, so a y less than one slot above the top still maps to
                // slot 0.
                int index = (int) (event.getY() / letterHeight);
                if (index >= 0 && index < LETTERS.length) {
                    // Further events inside the same slot are not reported again.
                    if (index != lastLetterIndex && letterUpdateListener != null) {
                        letterUpdateListener.onLetterSelected(LETTERS[index]);
                        lastLetterIndex = index;
                    }
                }
                //修改背景颜色
                this.setBackgroundColor(getResources().getColor(R.color.side_bar_pressed));
                break;
            case MotionEvent.ACTION_MOVE:
                int moveIndex = (int) (event.getY() / letterHeight);
                if (moveIndex >= 0 && moveIndex < LETTERS.length) {
                    if (moveIndex != lastLetterIndex && letterUpdateListener != null) {
                        letterUpdateListener.onLetterSelected(LETTERS[moveIndex]);
                        lastLetterIndex = moveIndex;
                    }
                }
                this.setBackgroundColor(getResources().getColor(R.color.side_bar_pressed));
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resetting lets the next touch report the same symbol again.
                lastLetterIndex = -1;
                if (letterUpdateListener != null) {
                    letterUpdateListener.onTouchReleased();
                }
                this.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        // Returning true claims the gesture, so MOVE, UP and CANCEL events keep arriving after
        // DOWN.
        return true;
    }

    public interface LetterUpdateListener {

        void onTouchReleased();

        void onLetterSelected(String letter);
    }
}
