/*
 * Shows a percentage ring: a CircleProgressbar with a percent text and a head-count text inside
 * it, plus a label. The layout is inflated into this view. XML attributes from the
 * PercentCircleBarStatistics styleable are then applied one index at a time to those child views.
 * Callers push values through setData or resetData. Every member looks up its children by id with
 * findViewById, so the layout must be inflated before any attribute or data call.
 */
package com.qualetix.staffs.statistics.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.qualetix.staffs.statistics.R
import com.qualeza.bloodsugar2.basicres.widget.CircleProgressbar
import com.qualeza.bloodsugar2.lib_base.base.ui.view.BaseConstrainLayout

/**
 * @Description: 使用的百分比圆环
 */
//圆环统计图
class PercentCircleBarStatistics(context: Context?, attrs: AttributeSet?) :
    BaseConstrainLayout(context, attrs) {

    override fun inflateView() {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_percent_circle_bar_statistics, this)
    }

    override fun initDefaultAttrs() {}

    override fun initPaints() {}

    override fun initViews() {}

    override fun getStyleable(): IntArray {
        return R.styleable.PercentCircleBarStatistics
    }

    /**
     * Handles one styleable index per call: each branch finds its child by id and sets one
     * property, and unknown indices fall through to the empty else. Sizes and widths are read as
     * pixel sizes, so the text-size branches pass COMPLEX_UNIT_PX to keep them from being scaled
     * again as sp.
     */
    override fun applyAttribute(typedArray: TypedArray, index: Int) {
        when (index) {
            //label文案
            R.styleable.PercentCircleBarStatistics_pcbs_label -> {
                findViewById<TextView>(R.id.tv_label).text = typedArray.getString(index)
            }
            //label文案展示
            R.styleable.PercentCircleBarStatistics_pcbs_label_visible -> {
                // A missing value counts as true, so the label stays visible; false uses GONE,
                // which also removes the label's space from the layout.
                findViewById<TextView>(R.id.tv_label).visibility =
                    if (typedArray.getBoolean(index, true)) View.VISIBLE else View.GONE
            }
            //圆环内的百分比字体颜色
            R.styleable.PercentCircleBarStatistics_pcbs_percent_color -> {
                findViewById<TextView>(R.id.tv_percent).setTextColor(
                    typedArray.getColor(
                        index,
                        Color.TRANSPARENT
                    )
                )
            }
            //圆环内的百分比字体大小
            R.styleable.PercentCircleBarStatistics_pcbs_percent_size -> {
                // The fallback 17 is in pixels, not dp, because it goes straight into
                // getDimensionPixelSize.
                findViewById<TextView>(R.id.tv_percent).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimensionPixelSize(index, 17).toFloat()
                )
            }
            //圆环内的人数字体大小
            R.styleable.PercentCircleBarStatistics_pcbs_amount_size -> {
                findViewById<TextView>(R.id.tv_amount).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimensionPixelSize(index, 12).toFloat()
                )
            }
            //圆环条颜色
            R.styleable.PercentCircleBarStatistics_pcbs_progress_color -> {
                findViewById<CircleProgressbar>(R.id.progress_bar).setProgressColor(
                    typedArray.getColor(
                        index,
                        Color.parseColor("#FFF2F2F2")
                    )
                )
            }
            //圆环的宽度
            R.styleable.PercentCircleBarStatistics_pcbs_progress_width -> {
                findViewById<CircleProgressbar>(R.id.progress_bar).setProgressWidth(
                    typedArray.getDimensionPixelSize(index, 12)
                )
            }
            //圆环背景颜色
            R.styleable.PercentCircleBarStatistics_pcbs_progress_bg_color -> {
                findViewById<CircleProgressbar>(R.id.progress_bar).setProgressBgColor(
                    typedArray.getColor(
                        index,
                        Color.parseColor("#FC5D64")
                    )
                )
            }
            else -> {
            }
        }
    }

    /**
     * Nullable variant: a null percent shows "0%", a null count shows "0人" and a null progress
     * draws an empty ring. Progress is on a 0–100 scale and is divided by 100, so 75 reaches the
     * bar as 0.75.
     */
    fun setData(percent: Float?, amountCount: String?, progress: Float?) {
        findViewById<TextView>(R.id.tv_percent).text = "${percent ?: 0}%"
        findViewById<TextView>(R.id.tv_amount).text =
            "${amountCount ?: "0"}人"
        findViewById<CircleProgressbar>(R.id.progress_bar).setProgressPercent(
            (progress
                ?: 0f) / 100
        )
    }

    /**
     * The texts are shown exactly as given, with no % or 人 suffix added; progress still uses the
     * 0–100 scale, so 40 becomes 0.4.
     */
    fun setData(percentText: String, amountText: String, progress: Float) {
        findViewById<TextView>(R.id.tv_percent).text = percentText
        findViewById<TextView>(R.id.tv_amount).text = amountText
        findViewById<CircleProgressbar>(R.id.progress_bar).setProgressPercent(progress / 100)
    }

    fun resetData() {
        // Matches what the nullable setData shows when all its inputs are null.
        setData("0%", "0人", 0f)
    }
}
