/*
 * A popup with two text fields that reports what the user typed, together with the start and end
 * date results from DateFilterXPopup. Callers chain hint and listener, then show it. onCreate
 * copies the stored hints into the fields, so hint must be called before the popup is created.
 */
package com.qualeza.bloodsugar2.basicres.widget.popup

import android.content.Context
import com.qualeza.bloodsugar2.basicres.R
import com.noober.background.view.BLEditText
import com.noober.background.view.BLTextView

class ItemInputFor2DateFilter(context: Context) : DateFilterXPopup(context) {

    override fun getImplLayoutId() = R.layout.xpopup_item_input_for2_date_filter

    override fun onCreate() {
        super.onCreate()

        val hint1 = findViewById<BLEditText>(R.id.edt_item1)
        hint1.hint = hintItem1
        val hint2 = findViewById<BLEditText>(R.id.edt_item2)
        hint2.hint = hintItem2

        // The fields are read when the button is tapped, not when the popup is created, so the
        // listener gets whatever is typed at that moment.
        findViewById<BLTextView>(R.id.btn_filter).setOnClickListener {
            // If no listener is set, the tap does nothing. The popup does not dismiss itself here,
            // so closing it is up to the listener.
            listener?.onFilter(
                this,
                findViewById<BLEditText>(R.id.edt_item1).text.toString(),
                findViewById<BLEditText>(R.id.edt_item2).text.toString(),
                startDateResult,
                endDateResult
            )
        }
    }

    private var hintItem1 = ""
    private var hintItem2 = ""

    fun hint(hint1: String, hint2: String): ItemInputFor2DateFilter {
        this.hintItem1 = hint1
        this.hintItem2 = hint2
        return this
    }

    interface IFilterListener {
        fun onFilter(
            layout: ItemInputFor2DateFilter,
            itemInput1: String,
            itemInput2: String,
            startDate: String,
            endDate: String
        )
    }

    private var listener: IFilterListener? = null

    fun listener(listener: IFilterListener): ItemInputFor2DateFilter {
        this.listener = listener
        return this
    }

}
