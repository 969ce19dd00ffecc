/*
 * A drop-down filter popup that adds one text field to the date range handled by DateFilterXPopup.
 * The hint set through hint() is applied in onCreate after the parent's own setup. Tapping the
 * filter button passes the popup, the raw field text and the parent's startDateResult and
 * endDateResult to the listener.
 */
package com.qualeza.bloodsugar2.basicres.widget.popup

import android.content.Context
import com.qualeza.bloodsugar2.basicres.R
import com.noober.background.view.BLEditText
import com.noober.background.view.BLTextView

class ItemInputDateFilter(context: Context) : DateFilterXPopup(context) {

    private var listener: IFilterListener? = null

    private var hintItem: String = ""
    override fun getImplLayoutId(): Int = R.layout.xpopup_item_input_date_filter


    override fun onCreate() {
        super.onCreate()

        findViewById<BLEditText>(R.id.edt_item).hint = hintItem
        findViewById<BLTextView>(R.id.btn_filter)
            .setOnClickListener {
                //做筛选
                listener?.onFilter(
                    this,
                    findViewById<BLEditText>(R.id.edt_item).text.toString(),
                    startDateResult,
                    endDateResult
                )
            }
    }

    /**
     * Read only in onCreate, so call this before the popup is created; returns this for chaining.
     */
    fun hint(hint: String): ItemInputDateFilter {
        hintItem = hint
        return this
    }


    fun listener(listener: IFilterListener): ItemInputDateFilter {
        this.listener = listener
        return this
    }

    interface IFilterListener {
        fun onFilter(layout: ItemInputDateFilter, itemInput: String, startDate: String, endDate: String)
    }
}
