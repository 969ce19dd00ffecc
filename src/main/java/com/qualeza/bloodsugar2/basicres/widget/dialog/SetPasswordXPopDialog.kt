/*
 * Centered popup that asks for a password. Confirm passes the entered text, trimmed of surrounding
 * whitespace, to the DialogCallback and then closes the popup. Cancel closes it without calling
 * back. listen must be called before confirm is tapped, or reading the lateinit callback throws.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import com.qualeza.bloodsugar2.basicres.R
import com.lxj.xpopup.core.CenterPopupView
import com.noober.background.view.BLEditText
import com.noober.background.view.BLTextView

class SetPasswordXPopDialog(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.xpop_dialog_set_password
    private lateinit var callback: DialogCallback

    override fun onCreate() {
        super.onCreate()
        val tvCancel = findViewById<BLTextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener { dismiss() }

        val tvConfirm = findViewById<BLTextView>(R.id.tv_confirm)
        tvConfirm.setOnClickListener {
            // The field is read at tap time, not in onCreate, so the callback gets the latest
            // input. Blank input is passed on unchecked.
            val etPassword = findViewById<BLEditText>(R.id.tv_password)
            callback.onConfirm(etPassword.text.toString().trim())
            dismiss()
        }
    }

    fun listen(callback: DialogCallback): SetPasswordXPopDialog {
        this.callback = callback
        return this
    }

    interface DialogCallback {
        fun onConfirm(password: String)
    }
}
