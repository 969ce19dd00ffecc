/*
 * A date filter popup with one item row whose value the caller picks elsewhere and hands back
 * through setSelectedItem. onCreate fills the layout from the stored title and item, then routes
 * the row tap, the filter button and the clear button to the listener. The dates come from the
 * inherited startDateResult and endDateResult.
 */
package com.qualeza.bloodsugar2.basicres.widget.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.qualeza.bloodsugar2.basicres.R

/**
 * A date filter with one item row (e.g. a doctor) that the caller fills from its own picker:
 * tapping the row asks the listener, the filter button reports item, code and dates, reset clears.
 */
class ItemClickDateFilter(context: Context) : DateFilterXPopup(context) {

    interface OnFilterListener {
        fun onItemClick(layout: ItemClickDateFilter, view: View)
        fun onFilter(layout: ItemClickDateFilter, itemName: String, itemCode: String, startDate: String, endDate: String)
        fun onClear(layout: ItemClickDateFilter)
    }

    private var title = ""
    private var itemName = ""
    private var itemCode = ""
    private var itemView: TextView? = null
    private var listener: OnFilterListener? = null

    /**
     * The title is read only in onCreate, so it must be set before the popup is first shown.
     */
    fun setItemTitle(title: String) = apply { this.title = title }

    fun setOnFilterListener(listener: OnFilterListener) = apply { this.listener = listener }

    fun setSelectedItem(name: String, code: String) {
        itemName = name
        itemCode = code
        // Before onCreate itemView is null, so only the fields change, and onCreate shows the name
        // later.
        itemView?.text = name
    }

    override fun getImplLayoutId(): Int = R.layout.xpopup_item_click_date_filter

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_item_title).text = title
        itemView = findViewById<TextView>(R.id.tv_item).also {
            it.text = itemName
            it.setOnClickListener { v -> listener?.onItemClick(this, v) }
        }
        findViewById<View>(R.id.btn_filter).setOnClickListener {
            listener?.onFilter(this, itemName, itemCode, startDateResult, endDateResult)
        }
        findViewById<View>(R.id.btn_clear).setOnClickListener {
            // Clearing blanks the item, both dates and both date buttons before onClear, so a
            // later filter tap reports empty strings.
            setSelectedItem("", "")
            startDateResult = ""
            endDateResult = ""
            findViewById<TextView>(R.id.btn_start_date).text = ""
            findViewById<TextView>(R.id.btn_end_date).text = ""
            listener?.onClear(this)
        }
    }
}
