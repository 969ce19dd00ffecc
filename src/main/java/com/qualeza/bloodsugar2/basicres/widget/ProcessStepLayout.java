/*
 * Draws a horizontal progress indicator for comma-separated step names, giving each step an
 * equal-width column with a circle, a dashed connector to the next column and its name below.
 * currentStep is compared with the 1-based step number: steps numbered below it are completed and
 * show the completed bitmap instead of their number, and the step equal to it gets the completed
 * colours but keeps its number. Colours and the drawable come from XML attributes or from
 * setStepsAndColors, and the setters reload names and bitmap through loadStepsAndBitmap before
 * redrawing. Paint colours are set inside onDraw, so colour fields changed later still take
 * effect.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.DensityUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.view.BaseLinearLayout;

/**
 * Description: 流程步骤
 */
public class ProcessStepLayout extends BaseLinearLayout {

    /**
     * 步骤名称，以","分隔
     */
    private String stepNames;
    /**
     * 当前步骤下标
     */
    private int currentStep;
    /**
     * 已完成步骤的线条颜色
     */
    private int lineColor;
    /**
     * 未完成的步骤指示条颜色
     */
    private int lineTodoColor;
    /** 已完成步骤的步骤名称颜色 */
    private int stepNameColor;
    /** 未完成步骤的步骤名称颜色 */
    private int stepNameTodoColor;
    /** 已完成步骤的步骤指示器颜色 */
    private int indicatorColor;
    /** 未完成步骤的步骤指示器颜色 */
    private int indicatorTodoColor;

    /**
     * 步骤小圆圈的半径
     */
    private float circleRadius;

    /**
     * 指示条虚线长度
     */
    private float dashLength;

    /**
     * 指示条线条宽度
     */
    private float lineWidth;

    /**
     * 虚线间隔
     */
    private float dashGap;

    /**
     * 步骤名称和步骤指示器的垂直距离
     */
    private float contentMargin;

    /**
     * 步骤下标文本的大小
     */
    private float indexTextSize;

    /**
     * 步骤下标文本的颜色
     */
    private int indexColor;

    /**
     * 步骤名称的大小
     */
    private float nameTextSize;

    /**
     * 为 true 时不绘制最后一个步骤，倒数第二个步骤也不画连线
     */
    private boolean lastStepHint;

    /**
     * 指示条画笔
     */
    private Paint linePaint;

    /**
     * 步骤下标画笔
     */
    private Paint indexPaint;

    /**
     * 绘制步骤名称的画笔
     */
    private Paint namePaint;

    /**
     * 绘制步骤指示器的画笔
     */
    private Paint circlePaint;

    /**
     * 边框画笔
     */
    private Paint borderPaint;

    /**
     * 步骤下标边界
     */
    private Rect indexBounds;

    /**
     * 步骤名称边界
     */
    private Rect nameBounds;

    //步骤名称数组，单个名称可用"\n"换行
    private String[] stepNameArray;

    /**
     * 步骤下标已完成图片文件id
     */
    private int completedDrawableRes;

    /**
     * Decoded in loadStepsAndBitmap from completedDrawableRes, or from the default step-completed
     * drawable when that id is 0, and drawn centred on each completed step's circle.
     */
    private Bitmap completedBitmap;

    public ProcessStepLayout(Context context) {
        super(context);
    }

    public ProcessStepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProcessStepLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // A LinearLayout skips onDraw by default; without this call the indicator would not be
        // drawn at all.
        setWillNotDraw(false);
        circleRadius = DensityUtils.dpToPxFloat(getContext(), 9);
        dashLength = DensityUtils.dpToPxFloat(getContext(), 3);
        lineWidth = DensityUtils.dpToPxFloat(getContext(), 1);
        dashGap = DensityUtils.dpToPxFloat(getContext(), 3);
        indexTextSize = DensityUtils.dpToPxFloat(getContext(), 12);
        indexColor = Color.WHITE;
        nameTextSize = DensityUtils.dpToPxFloat(getContext(), 13);
        contentMargin = DensityUtils.dpToPxFloat(getContext(), 16);
        // Left and right padding are forced to 0 below because onDraw splits the full view width
        // into columns; top and bottom padding are kept only when positive, otherwise this 18dp
        // default is used.
        int padding = DensityUtils.dpToPx(getContext(), 18);
        setBackgroundColor(Color.WHITE);
        // 未设置上下间距时使用默认值
        setPadding(0,
                getPaddingTop() > 0 ? getPaddingTop() : padding,
                0,
                getPaddingBottom() > 0 ? getPaddingBottom() : padding);
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.ProcessStepLayout;
    }

    @Override
    public void applyAttribute(TypedArray array, int attribute) {
        // Each styleable index is handled once and unknown indices are ignored; the default passed
        // to getColor is 0, fully transparent, for lineColor and black for every other colour.
        if (attribute == R.styleable.ProcessStepLayout_process_step_layout_completed_drawable) {
            completedDrawableRes = array.getResourceId(attribute, 0);
        } else if (attribute == R.styleable.ProcessStepLayout_process_step_layout_step_names) {
            stepNames = array.getString(attribute);
        } else if (attribute == R.styleable.ProcessStepLayout_process_step_layout_current_step_index) {
            // Compared in onDraw against 1-based step numbers, so 0 marks no step as reached.
            currentStep = array.getInt(attribute, 0);
        } else if (attribute == R.styleable.ProcessStepLayout_process_step_layout_line_color) {
            lineColor = array.getColor(attribute, 0);
        } else if (attribute == R.styleable.ProcessStepLayout_process_step_layout_line_todo_color) {
            lineTodoColor = array.getColor(attribute, Color.BLACK);
        } else if (attribute == R.styleable.ProcessStepLayout_process_step_layout_step_name_color) {
            stepNameColor = array.getColor(attribute, Color.BLACK);
        } else if (attribute == R.styleable.ProcessStepLayout_process_step_layout_step_name_todo_color) {
            stepNameTodoColor = array.getColor(attribute, Color.BLACK);
        } else if (attribute == R.styleable.ProcessStepLayout_process_step_layout_bg_indicator) {
            indicatorColor = array.getColor(attribute, Color.BLACK);
        } else if (attribute == R.styleable.ProcessStepLayout_process_step_layout_bg_indicator_todo) {
            indicatorTodoColor = array.getColor(attribute, Color.BLACK);
        }
    }

    @Override
    public void initPaints() {
        // These paints read lineWidth, dashLength, dashGap, the text sizes, indexColor and
        // stepNameColor, so those fields must already hold their values when this runs.
        linePaint = DensityUtils.createPaint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        // The dash pattern draws dashLength, skips dashGap and repeats from phase 0.
        linePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));

        indexPaint = DensityUtils.createPaint();
        indexPaint.setTextSize(indexTextSize);
        indexPaint.setColor(indexColor);

        circlePaint = DensityUtils.createPaint();
        circlePaint.setStyle(Paint.Style.FILL);

        namePaint = DensityUtils.createPaint();
        namePaint.setTextSize(nameTextSize);
        namePaint.setStyle(Paint.Style.FILL);
        // This colour is overwritten for each step in onDraw.
        namePaint.setColor(stepNameColor);

        borderPaint = DensityUtils.createPaint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 0.3f));

        indexBounds = new Rect();
        nameBounds = new Rect();
    }


    @Override
    protected void loadStepsAndBitmap() {
        super.loadStepsAndBitmap();
        // Runs again on every setter call, so the bitmap is decoded again each time.
        completedBitmap = BitmapFactory.decodeResource(getResources(),
                completedDrawableRes != 0 ? completedDrawableRes : R.mipmap.ic_step_completed);
        // Null when no names are set, which makes onDraw draw nothing.
        stepNameArray = splitSteps(stepNames);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An AT_MOST spec gets a computed height: circle diameter, the gap, two lines of name text
        // measured on a fixed sample string, plus top and bottom padding, so a name split into
        // more than two lines extends past it. EXACTLY and UNSPECIFIED keep the spec size, and the
        // width always keeps it.
        if (heightMode == MeasureSpec.AT_MOST) {
            Rect bounds = DensityUtils.getTextBounds(namePaint, "监控血糖", nameBounds);
            heightSize = (int) (circleRadius * 2 + contentMargin + bounds.height() * 2);
            heightSize = heightSize + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void initLayout() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int length;
        // Fewer than two steps draws nothing, so a single step name never appears.
        if (CollectionUtils.isEmpty((Object) stepNameArray)
                || (length = stepNameArray.length) < 2) {
            return;
        }

        // 宽度平均分
        int totalWidth = getWidth();
        // For example, a 900px-wide view with three steps gives 300px columns centred at 150, 450
        // and 750.
        float itemWidth = totalWidth * 1f / length;
        //依次绘制步骤名称，步骤下标和步骤指示器
        for (int i = 0; i < length; i++) {
            // With currentStep 2, index 0 (step 1) is completed, index 1 is the highlighted
            // current step and index 2 is still to do.
            String stepName = stepNameArray[i];
            //是否已完成
            boolean stepCompleted = (i + 1) < currentStep;
            //水平居中对齐
            float x = 0 + i * itemWidth + itemWidth / 2;

            //画出步骤指示器
            float y = circleRadius + getPaddingTop();
            //画指示圆和线
            if (lastStepHint && i == length - 1) {
                //最后一项
                break;
            } else if (lastStepHint && i == length - 2) {
                //倒数第二项，不画连线
            } else if (i < length - 1) {
                //画虚线
                linePaint.setColor(stepCompleted ? lineColor : lineTodoColor);
                // The connector runs from this circle's centre to the next column's centre, and
                // the circles drawn over it cover both ends. Its colour follows completion, so the
                // line leaving the current step uses the to-do colour.
                canvas.drawLine(x, y, x + itemWidth, y, linePaint);
            }
            // Uses <= rather than <, so the current step's circle is highlighted as well.
            this.circlePaint.setColor(i + 1 <= currentStep ? indicatorColor : indicatorTodoColor);
            canvas.drawCircle(x, y, circleRadius, this.circlePaint);

            // completedBitmap must be decoded whenever a step is completed, so loadStepsAndBitmap
            // falls back to the default drawable when none is set.
            if (stepCompleted) {
                //画步骤已完成标志
                float left = x - completedBitmap.getWidth() / 2f;
                // Centres the bitmap on the circle whatever its pixel size; a bitmap larger than
                // the circle extends beyond it.
                float top = y - completedBitmap.getHeight() / 2f;
                canvas.drawBitmap(completedBitmap, left, top, indexPaint);
            } else {
                //画步骤下标
                String index = "" + (i + 1);
                // The number is centred horizontally by its advance width and vertically by
                // putting the baseline half the glyph height below the circle centre.
                float indexLength = DensityUtils.getTextWidth(indexPaint, index);
                DensityUtils.getTextBounds(indexPaint, index, indexBounds);
                //水平居中对齐
                float indexX = x - indexLength / 2;

                //垂直居中对齐
                float indexY = y + indexBounds.height() / 2f;
                canvas.drawText(index, indexX, indexY, indexPaint);
            }

            //画步骤名，支持换行，换行符"\n"

            String[] splitStepName = stepName.split("\n");
            // Name text starts contentMargin below the bottom of the circle.
            float currentY = circleRadius * 2 + contentMargin + getPaddingTop();
            if (splitStepName.length > 1) {
                for (String text : splitStepName) {
                    DensityUtils.getTextBounds(namePaint, text, nameBounds);
                    //水平居中对齐
                    float nameX = x - nameBounds.width() / 2f;
                    float nameY = currentY + nameBounds.height();
                    namePaint.setColor(i + 1 <= currentStep ? stepNameColor : stepNameTodoColor);
                    canvas.drawText(text, nameX, nameY, namePaint);
                    // Each further line starts 4dp below the previous baseline and then adds its
                    // own height, so lines of different heights stack without overlapping.
                    currentY = nameY + DensityUtils.dpToPx(getContext(), 4);
                }
            } else {
                DensityUtils.getTextBounds(namePaint, stepName, nameBounds);
                //水平居中对齐
                float nameX = x - nameBounds.width() / 2f;
                float nameY = currentY + nameBounds.height();
                namePaint.setColor(i + 1 <= currentStep ? stepNameColor : stepNameTodoColor);
                canvas.drawText(stepName, nameX, nameY, namePaint);
            }

        }
    }

    /**
     * String.split drops trailing empty strings, so "a,b," yields two names while "a,,b" yields
     * three with an empty middle one.
     */
    private String[] splitSteps(String stepNames) {
        if (CollectionUtils.isEmptyString(stepNames)) {
            return null;
        }
        return stepNames.split(",");
    }


    @Override
    public void onTeardown() {

    }

    public void setStepNamesByRes(int resId, int currentStep) {
        // Keeps the current colours and drawable, unlike setStepsAndColors.
        this.stepNames = ColorUtils.getString(resId);
        this.currentStep = currentStep;
        loadStepsAndBitmap();
        invalidate();
    }

    public void setStepNames(String stepNames, int currentStep) {
        this.stepNames = stepNames;
        this.currentStep = currentStep;
        loadStepsAndBitmap();
        invalidate();
    }

    /**
     * 是否不绘制最后一个步骤
     */
    public void setLastStepHint(boolean lastStepHint) {
        // There is no invalidate here; the change shows on the next draw.
        this.lastStepHint = lastStepHint;
    }

    public void setStepNamesByResAndRefresh(int stepNames, int currentStep) {
        setStepsAndColors(ColorUtils.getString(stepNames), currentStep, true);
    }

    public void setStepNamesAndRefresh(String stepNames, int currentStep) {
        setStepsAndColors(stepNames, currentStep, true);
    }

    /**
     * Resets the drawable and all six colours to the app defaults, replacing anything set from
     * XML; with refreshView false the fields change but nothing is redrawn until the view is
     * invalidated elsewhere.
     */
    public void setStepsAndColors(String stepNames, int currentStep,
                                  boolean refreshView) {
        this.stepNames = stepNames;
        this.currentStep = currentStep;

        //设置默认图标和颜色等
        completedDrawableRes = R.mipmap.ic_step_completed;
        this.lineColor = ColorUtils.getColor(R.color.main);
        this.lineTodoColor = ColorUtils.getColor(R.color.divider_gray);
        this.stepNameColor = ColorUtils.getColor(R.color.main);
        this.stepNameTodoColor = ColorUtils.getColor(R.color.font_gray_light_999999);
        this.indicatorColor = ColorUtils.getColor(R.color.main);
        this.indicatorTodoColor = ColorUtils.getColor(R.color.divider_gray);

        // 图标设置之后再加载，以便使用默认图标
        loadStepsAndBitmap();

        if (refreshView) {
            invalidate();
        }
    }

}
