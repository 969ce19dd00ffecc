/*
 * Bottom popup offering one option, whose label comes from setItemText: tapping the option
 * notifies the CallBack and closes the popup, and cancel only closes it. Both setters return the
 * dialog for chaining. They must run before the popup is created, because onCreate reads the label
 * only once.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import android.widget.TextView
import com.qualeza.bloodsugar2.basicres.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 类型选择dialog
 */
class SelectXPopDialog(context: Context) : BottomPopupView(context) {
    private lateinit var callback: CallBack
    private var selectItemText: String = ""
    override fun getImplLayoutId(): Int = R.layout.xpop_dialog_select

    override fun onCreate() {
        super.onCreate()
        val tvSelectItem = findViewById<TextView>(R.id.tv_select_item)
        tvSelectItem.text = selectItemText
        val tvCanCel = findViewById<TextView>(R.id.tv_cancel)
        tvCanCel.setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_select_item).setOnClickListener {
            // listener must have been called before this tap, or reading the unset lateinit
            // callback throws.
            callback.onItemClick()
            dismiss()
        }

    }

    fun setItemText(text: String): SelectXPopDialog {
        this.selectItemText = text
        return this
    }

    fun listener(callback: CallBack): SelectXPopDialog {
        this.callback = callback
        return this
    }

    interface CallBack {
        fun onItemClick()

    }

}
