/*
 * A search field in a partial-shadow popup that hands the typed text to a callback. The hint is
 * applied in onCreate, so set it before the popup is created. The keyboard search action and the
 * search icon both dismiss the popup first, then report the field's current text.
 */
package com.qualeza.bloodsugar2.basicres.widget.popup

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.lxj.xpopup.impl.PartShadowPopupView

class SearchXPopup(context: Context) : PartShadowPopupView(context) {
    override fun getImplLayoutId() = R.layout.xpopup_search

    override fun onCreate() {
        super.onCreate()
        findViewById<EditText>(R.id.edt_input).hint = hintEdt
        findViewById<EditText>(R.id.edt_input).setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v)
                dismiss()
                callback?.onSearch(findViewById<EditText>(R.id.edt_input).text.toString())
                true
            } else false
        }

        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            dismiss()
            callback?.onSearch(findViewById<EditText>(R.id.edt_input).text.toString())
        }

    }

    /**
     * This default hint is shown when hint is not called before creation.
     */
    private var hintEdt = "请输入内容"
    fun hint(hint: String): SearchXPopup {
        this.hintEdt = hint
        return this
    }

    private var callback: ISearchCallback? = null
    fun callback(callback: ISearchCallback): SearchXPopup {
        this.callback = callback
        return this
    }

    interface ISearchCallback {
        fun onSearch(content: String)
    }

}
