/*
 * A date filter popup with up to two free-text inputs and one optional select row. The setters
 * only store values; onCreate applies them once to the layout and wires the select row and the
 * filter button to the callback. The callback receives the typed text and the inherited start and
 * end dates.
 */
package com.qualeza.bloodsugar2.basicres.widget.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.noober.background.view.BLEditText
import com.qualeza.bloodsugar2.basicres.R

/**
 * The date filter with two text inputs (the second hidden when its hint is empty) and one select
 * row whose tap goes to the callback; the filter button reports the inputs and the dates.
 */
class ItemInputFor2And1DateFilter(context: Context) : DateFilterXPopup(context) {

    interface ItemFilterCallback {
        fun onSelectItemClick(tvSelectItem: TextView)
        fun onConfirm(layout: ItemInputFor2And1DateFilter, itemInput1: String, itemInput2: String, startDate: String, endDate: String)
    }

    private var hint1 = ""
    private var hint2 = ""
    private var selectText = ""
    private var selectVisible = false
    private var callback: ItemFilterCallback? = null

    override fun getImplLayoutId() = R.layout.xpopup_item_input_for2_and1_date_filter

    override fun onCreate() {
        super.onCreate()
        val edt1 = findViewById<BLEditText>(R.id.edt_item1)!!
        val edt2 = findViewById<BLEditText>(R.id.edt_item2)!!
        edt1.hint = hint1
        edt2.hint = hint2
        // An empty second hint hides the second input, but onConfirm still receives its text.
        edt2.visibility = if (hint2.isEmpty()) View.GONE else View.VISIBLE
        val select = findViewById<TextView>(R.id.tv_select_item)!!
        select.text = selectText
        // The select row is hidden unless setSelectVisible(true) was called before creation.
        select.visibility = if (selectVisible) View.VISIBLE else View.GONE
        // The row itself is passed, so the callback can set its text after a choice.
        select.setOnClickListener { callback?.onSelectItemClick(select) }
        findViewById<View>(R.id.btn_filter)!!.setOnClickListener {
            // The inputs are read at tap time, not at creation.
            callback?.onConfirm(this, edt1.text.toString(), edt2.text.toString(), startDateResult, endDateResult)
        }
    }

    fun setItemInputHints(hint1: String, hint2: String): ItemInputFor2And1DateFilter {
        this.hint1 = hint1
        this.hint2 = hint2
        return this
    }

    fun setSelectItemText(text: String): ItemInputFor2And1DateFilter {
        selectText = text
        return this
    }

    fun setSelectVisible(visible: Boolean): ItemInputFor2And1DateFilter {
        selectVisible = visible
        return this
    }

    fun setCallback(callback: ItemFilterCallback): ItemInputFor2And1DateFilter {
        this.callback = callback
        return this
    }
}
