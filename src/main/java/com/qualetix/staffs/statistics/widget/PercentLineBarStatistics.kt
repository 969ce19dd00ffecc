/*
 * Shows a labelled ProgressBar with an amount text and a bracketed percentage next to it. XML
 * attributes from the PercentLineBarStatistics styleable set the label, the bar drawable and the
 * bar's visibility. setData later moves the bar and updates both texts. Children are found by id
 * on each call, so the layout must be inflated first.
 */
package com.qualetix.staffs.statistics.widget

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView

import com.qualetix.staffs.statistics.R
import com.qualeza.bloodsugar2.common.util.NumberUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.view.BaseConstrainLayout

//百分比进度条统计
class PercentLineBarStatistics(context: Context?, attrs: AttributeSet?) :
    BaseConstrainLayout(context, attrs) {

    override fun inflateView() {
        LayoutInflater.from(context).inflate(R.layout.widget_percent_line_bar_statistics, this)
    }

    override fun initDefaultAttrs() {}

    override fun initViews() {}

    override fun initPaints() {}

    override fun getStyleable(): IntArray {
        return R.styleable.PercentLineBarStatistics
    }

    /**
     * Handles one styleable index per call; any index other than these three is ignored.
     */
    override fun applyAttribute(typedArray: TypedArray, index: Int) {
        when (index) {
            R.styleable.PercentLineBarStatistics_plbs_label -> {
                //label文案
                findViewById<TextView>(R.id.tv_label).text = typedArray.getString(index)
            }
            R.styleable.PercentLineBarStatistics_plbs_progress_drawable -> {
                //进度条背景Drawable
                findViewById<ProgressBar>(R.id.progress_bar).progressDrawable =
                    typedArray.getDrawable(
                        index
                    )
            }
            // A missing value defaults to visible; false uses GONE, so the bar gives up its space.
            R.styleable.PercentLineBarStatistics_plbs_progress_bar_visible -> {
                //进度条是否显示
                findViewById<ProgressBar>(R.id.progress_bar).visibility =
                    if (typedArray.getBoolean(index, true)) VISIBLE else GONE
            }
            else -> {
            }
        }
    }


    /**
     * 改变进度
     *
     * @param progress   展示系数
     * @param amount     展示的总个数
     * @param percentage 展示的百分比
     */
    fun setData(progress: Float, amount: String, percentage: Float) {
        // The animated two-argument setProgress exists only from API 24 (N), so older devices jump
        // straight to the value. toInt truncates the float, so 42.9 sets 42.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<ProgressBar>(R.id.progress_bar).setProgress(
                progress.toInt(),
                true
            )
        } else {
            findViewById<ProgressBar>(R.id.progress_bar).setProgress(progress.toInt())
        }

        findViewById<TextView>(R.id.tv_amount).text = amount
        // The amount is shown as given, while the percentage is formatted with 1 as the decimals
        // argument and wrapped as "(…%)".
        findViewById<TextView>(R.id.tv_percent).text =
            "(${NumberUtils.formatWithDecimals(
                percentage.toDouble(),
                1
            )}%)"

    }

    fun resetData() {
        setData(0f, "0", 0f)
    }


}
