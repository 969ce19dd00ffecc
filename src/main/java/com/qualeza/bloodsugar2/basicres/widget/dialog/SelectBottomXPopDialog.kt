/*
 * Builds a bottom popup that lists rows added by the caller, plus a cancel button. addItem
 * collects ItemData before the popup is shown. onCreate inflates one row per item, in insertion
 * order, into ll_content. Tapping a row passes its index to the callback and dismisses the popup.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.lxj.xpopup.core.BottomPopupView

class SelectBottomXPopDialog(context: Context) : BottomPopupView(context) {
    private lateinit var callback: CallBack
    private var items: MutableList<ItemData> = ArrayList()

    override fun getImplLayoutId(): Int {
        return R.layout.xpop_dialog_select_bottom
    }

    override fun onCreate() {
        super.onCreate()
        // With no items, onCreate returns before the cancel button gets its click listener.
        if (CollectionUtils.isEmpty(items)) {
            return
        }
        // The position given to onItemClick is the item's index in items; for example, the row
        // from the second addItem call reports 1.
        items.forEachIndexed { index, itemData -> addItemView(index, itemData) }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    private fun addItemView(index: Int, itemData: ItemData) {
        val itemView: View = inflate(context, R.layout.item_dialog_select_bottom, null)
        val tvSelectItem = itemView.findViewById<TextView>(R.id.tv_select_item)
        tvSelectItem.text = itemData.itemName
        tvSelectItem.setTextColor(ColorUtils.parseColor(itemData.color))
        val llContent = findViewById<LinearLayout>(R.id.ll_content)
        llContent.addView(itemView)
        itemView.setOnClickListener {
            callback.onItemClick(index)
            dismiss()
        }
    }

    fun addItem(item: ItemData): SelectBottomXPopDialog {
        items.add(item)
        return this
    }

    /**
     * Must be called before any row is tapped, since callback is lateinit.
     */
    fun listener(callback: CallBack): SelectBottomXPopDialog {
        this.callback = callback
        return this
    }

    interface CallBack {
        fun onItemClick(position: Int)
    }

    class ItemData(var itemName: String, var color: String)
}
