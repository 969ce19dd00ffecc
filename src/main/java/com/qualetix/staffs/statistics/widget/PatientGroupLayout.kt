/*
 * Inflates its row layout into a vertical, centred LinearLayout and sets the label once from the
 * pgl_label XML attribute. It shows zero counts until setCounts supplies the figures.
 */
package com.qualetix.staffs.statistics.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.qualetix.staffs.statistics.R

/** One patient group of the patient statistics: its name, its patients in all and "今日+n" added today. */
class PatientGroupLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.widget_patient_group_layout, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.PatientGroupLayout)
        findViewById<TextView>(R.id.tv_group_label).text = array.getString(R.styleable.PatientGroupLayout_pgl_label)
        // The TypedArray must be recycled once read, as Android requires.
        array.recycle()
        reset()
    }

    fun setCounts(today: Int, total: Int) {
        findViewById<TextView>(R.id.tv_group_total).text = total.toString()
        // For example, today 3 shows as 今日+3, and zero shows as 今日+0 rather than being hidden.
        findViewById<TextView>(R.id.tv_group_today).text = "今日+$today"
    }

    fun reset() {
        setCounts(0, 0)
    }
}
