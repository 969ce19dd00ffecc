/*
 * EditText that draws its own row of inputSize rounded boxes and puts each typed character in one
 * box, either as the character or as a filled dot. A length filter built from inputSize keeps the
 * text from outgrowing the boxes, and the cursor is hidden since the normal text rendering is not
 * drawn. Characters are shown when the always-show attribute is set or after
 * setPasswordVisible(true).
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ColorUtils;

import java.util.Arrays;

/**
 * Description: 格子 EditText，适用于验证码，密码输入等。
 */
public class RectEditText extends AppCompatEditText {

    private int lineWidth;
    private Paint linePaint;
    /**
     * 线条颜色
     */
    private int lineColor;
    /**
     * 格子数量
     */
    private int inputSize;
    /**
     * 内容间距
     */
    private int spaceWidth;
    /**
     * 格子圆角
     */
    private int cornerRadius;
    /**
     * 文本颜色
     */
    private int textColor;
    /**
     * 默认不显示密码
     */
    private boolean alwaysShowPassword;

    /**
     * Set only by setPasswordVisible; either this flag or alwaysShowPassword makes characters
     * visible.
     */
    private boolean passwordVisible;
    private Paint textPaint;
    private Rect textBounds;

    public RectEditText(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public RectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public RectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        readAttributes(attrs);
        // The paints read lineColor, lineWidth and textColor, so the attributes must be read
        // first.
        initPaints();
        setCursorVisible(false);
    }

    private void readAttributes(AttributeSet attrs) {
        // With no attributes every field takes its default value below.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RectEditText);
        lineWidth = ta.getDimensionPixelSize(R.styleable
                .RectEditText_rect_edt_line_with, ColorUtils
                .getDimensionPixelSize(getContext(), R.dimen.divider_size));
        lineColor = ta.getColor(R.styleable.RectEditText_rect_edt_line_color, ColorUtils.getContextColor
                (getContext(), R.color.divider_gray));
        inputSize = ta.getInt(R.styleable
                .RectEditText_rect_edt_input_size, 6);
        // Applied while reading, so the maximum text length matches the box count from the start.
        setupInputSize(inputSize);

        alwaysShowPassword = ta.getBoolean(R.styleable
                .RectEditText_rect_edt_always_show_password, false);

        spaceWidth = ta.getDimensionPixelSize(R.styleable
                .RectEditText_rect_edt_space_with, DensityUtils.dpToPxDefault(9));
        cornerRadius = ta.getDimensionPixelSize(R.styleable
                .RectEditText_rect_edt_corners_radius, DensityUtils.dpToPxDefault(4));

        textColor = ta.getColor(R.styleable
                .RectEditText_rect_edt_text_color, ColorUtils.getContextColor
                (getContext(), R.color.divider_gray));
        ta.recycle();
    }

    private void initPaints() {
        linePaint = DensityUtils.createPaint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(lineWidth);
        // The style ends as STROKE, so the boxes are outlines of width lineWidth.
        linePaint.setStyle(Paint.Style.STROKE);

        // This is the widget's own text paint, so drawn characters use the widget's text size.
        textPaint = getPaint();
        textPaint.setColor(textColor);
        textBounds = new Rect();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the boxes and characters drawn here appear.
        String input = getText() == null ? "" : getText().toString();
        int length = input.length();

        int fullWidth = getWidth();
        int height = getHeight();
        // Each box takes lineWidth on both sides plus itemWidth, with spaceWidth between boxes;
        // with width 600, six boxes, lineWidth 2 and spaceWidth 18, itemWidth is (600 - 24 - 90) /
        // 6 = 81.
        int startPosition = lineWidth;

        //算出每一格的宽度
        float itemWidth = (fullWidth - inputSize * lineWidth * 2.0F - spaceWidth * (inputSize - 1))
                / inputSize;
        //画底部色块
        linePaint.setColor(lineColor);
        for (int i = 0; i < inputSize; i++) {
            // startPosition is the previous left plus 2 * lineWidth, so in that example the lefts
            // are 2, 105, 208 and so on, 103 apart, and the last box ends exactly at 600.
            int left = i > 0 ? (int) (startPosition + itemWidth + spaceWidth) : startPosition;
            RectF rect = new RectF(left, lineWidth, left + itemWidth + lineWidth, height -
                    lineWidth);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, linePaint);
            startPosition = left + lineWidth * 2;
        }

        textPaint.setColor(textColor);
        //画文本
        startPosition = 0;
        for (int i = 0; i < length; i++) {
            String str = "" + input.charAt(i);
            // The character centre is the running start plus lineWidth plus half a box, which
            // gives 42 for the first character in that example.
            int strStartPos = (int) (startPosition + (lineWidth + itemWidth / 2));

            float strPosY = getHeight() / 2.0F;

            if (shouldShowText()) {
                //取文字一半长度，作为左移位置
                float textWidth = DensityUtils.getTextWidth(textPaint, str);
                DensityUtils.getTextBounds(textPaint, str, textBounds);
                float strPosX = strStartPos - textWidth / 2.0F;
                strPosY += textBounds.height() / 2f;
                canvas.drawText(str, strPosX, strPosY, textPaint);
            } else {
                //使用圆来替代文字展示
                canvas.drawCircle(strStartPos, strPosY, getTextSize() / 2f, textPaint);
            }

            // Moves past the rest of this box, the gap and the next box's border.
            startPosition = (int) (strStartPos + itemWidth / 2 + spaceWidth + lineWidth);
        }
    }

    /**
     * Replaces any existing LengthFilter with the new limit, or appends one, so other filters stay
     * in place.
     */
    private void setupInputSize(int inputSize) {
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(inputSize);
        InputFilter[] finalFilters;
        // With no filters, the new one becomes the only filter.
        if (CollectionUtils.isEmpty((Object) getFilters())) {
            finalFilters = new InputFilter[]{filter};
        } else {
            boolean hasLengthFilter = false;
            for (int i = 0; i < getFilters().length; i++) {
                if (getFilters()[i] instanceof InputFilter.LengthFilter) {
                    getFilters()[i] = filter;
                    hasLengthFilter = true;
                }
            }
            if (hasLengthFilter) {
                finalFilters = getFilters();
            } else {
                finalFilters = Arrays.copyOf(getFilters(),
                        getFilters().length + 1);
                finalFilters[finalFilters.length - 1] = filter;
            }
        }
        setFilters(finalFilters);
    }

    private boolean shouldShowText() {
        return alwaysShowPassword || passwordVisible;
    }

    /**
     * 设置是否显示密码
     *
     * @param show true 显示密码 false 密码圆点显示
     */
    public void setPasswordVisible(boolean show) {
        // Clearing the attribute flag lets this call take over, so show false hides characters
        // even when always-show was set in XML.
        this.alwaysShowPassword = false;
        passwordVisible = show;
        invalidate();
    }

    public int getInputSize() {
        return inputSize;
    }
}
