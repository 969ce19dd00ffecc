/*
 * A drop-down filter popup with a text field and a tappable selection field. Callers set the
 * hints, the initial selection and a listener through chained setters before the popup is created,
 * and onCreate copies those values into the views. Tapping the filter button stores the trimmed
 * text in input and hands the popup to the listener. Tapping the selection field hides the
 * keyboard and leaves the choice to the listener.
 */
package com.qualeza.bloodsugar2.basicres.widget.popup

import android.content.Context
import android.widget.TextView
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.lxj.xpopup.impl.PartShadowPopupView
import com.noober.background.view.BLEditText
import com.noober.background.view.BLTextView

class InputAndSelectFilter(context: Context) : PartShadowPopupView(context) {

    private var listener: IFilterListener? = null

    private var hintInput: String = ""
    private var hintSelect: String = ""
    private var selectItem: String = ""
    /**
     * Public so the listener can read the text after onFilter; whatever it holds at creation fills
     * the field.
     */
    var input: String = ""
    override fun getImplLayoutId(): Int = R.layout.xpopup_input_and_select_filter


    override fun onCreate() {
        super.onCreate()

        findViewById<BLEditText>(R.id.et_input).hint = hintInput
        findViewById<BLEditText>(R.id.et_input).setText(input)
        findViewById<BLTextView>(R.id.tv_select_item).hint = hintSelect
        findViewById<BLTextView>(R.id.tv_select_item).text = selectItem
        findViewById<BLTextView>(R.id.btn_filter)
            .setOnClickListener {
                // Stored before the listener runs so onFilter sees the current trimmed text; for
                // example, "  abc " becomes "abc".
                input = findViewById<BLEditText>(R.id.et_input).text.toString().trim()
                //做筛选
                listener?.onFilter(this)
            }
        findViewById<BLTextView>(R.id.tv_select_item)
            .setOnClickListener {
                // The keyboard is hidden before the listener reacts to the tap.
                KeyboardUtils.hideSoftInput(findViewById<BLTextView>(R.id.tv_select_item))
                // whichItem is always 0 here.
                listener?.onSelectItemClick(findViewById<BLTextView>(R.id.tv_select_item), 0)
            }
    }

    /**
     * Hints are read only in onCreate, so this has effect only if called before the popup is
     * created; returns this for chaining.
     */
    fun hint(hintInput: String, hintSelect: String): InputAndSelectFilter {
        this.hintInput = hintInput
        this.hintSelect = hintSelect
        return this
    }

    fun setSelectItem(selectItemStr: String): InputAndSelectFilter {
        this.selectItem = selectItemStr
        return this
    }

    fun listener(listener: IFilterListener): InputAndSelectFilter {
        this.listener = listener
        return this
    }

    interface IFilterListener {
        fun onFilter(layout: InputAndSelectFilter)
        fun onSelectItemClick(tvSelectItem: TextView, whichItem: Int)
    }
}
