/*
 * A drop-down filter popup with one text field and a filter button. hint() and listener() are
 * chained before the popup is shown. onCreate applies the hint and fills the field with
 * selectItem. A tap on the button sends the popup itself and the trimmed text to the listener.
 */
package com.qualeza.bloodsugar2.basicres.widget.popup

import android.content.Context
import com.qualeza.bloodsugar2.basicres.R
import com.lxj.xpopup.impl.PartShadowPopupView
import com.noober.background.view.BLEditText
import com.noober.background.view.BLTextView

class ItemInputFilter(context: Context) : PartShadowPopupView(context) {

    private var listener: IFilterListener? = null

    private var hintItem: String = ""
    private var selectItem: String = ""
    override fun getImplLayoutId(): Int = R.layout.xpopup_item_input_filter


    override fun onCreate() {
        super.onCreate()

        findViewById<BLEditText>(R.id.tv_input_item).hint = hintItem
        findViewById<BLEditText>(R.id.tv_input_item).setText(selectItem)
        findViewById<BLTextView>(R.id.btn_filter)
            .setOnClickListener {
                //做筛选
                listener?.onFilter(this, findViewById<BLEditText>(R.id.tv_input_item).text.toString().trim())
            }
    }

    /**
     * Read only in onCreate, so later calls don't change a field that is already shown; returns
     * this for chaining.
     */
    fun hint(hint: String): ItemInputFilter {
        this.hintItem = hint
        return this
    }


    fun listener(listener: IFilterListener): ItemInputFilter {
        this.listener = listener
        return this
    }

    interface IFilterListener {
        fun onFilter(layout: ItemInputFilter, input: String)
    }
}
