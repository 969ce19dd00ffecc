/*
 * Shows a centered popup with a title, a message and two option buttons. Chained setters each
 * store a field and return the dialog. onCreate copies those fields into the inflated layout once,
 * so the setters and listenConfirm must be called before the popup is created. Each option click
 * reports to the stored callback.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.qualeza.bloodsugar2.basicres.R
import com.lxj.xpopup.core.CenterPopupView
import com.noober.background.view.BLTextView

/**
 * 中间确认对话框
 */
class OptionXPopDialog(context: Context) : CenterPopupView(context) {
    /**
     * Set only by listenConfirm; because it is lateinit, tapping either option before it is set
     * throws.
     */
    private lateinit var callback: ConfirmDialogCallback

    private var title = ""
    private var message: CharSequence = ""
    /**
     * Label of the button that calls onCancel; opt02Text labels the button that calls onConfirm.
     */
    private var opt01Text = "前往绑定"
    private var opt02Text = "继续监测"

    /** 消息内容文本对齐方式 */
    private var messageGravity = Gravity.CENTER
    /**
     * Message size in dp, applied with COMPLEX_UNIT_DIP in onCreate rather than as sp.
     */
    private var dpMessageTextSize = 15f

    /** 回调后自动消失 */
    private var dismissAfterCallback = true

    override fun getImplLayoutId(): Int {
        return R.layout.xpop_dialog_option
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<BLTextView>(R.id.tv_opt01).text = opt01Text
        findViewById<BLTextView>(R.id.tv_opt02).text = opt02Text

        // An empty title or message gets GONE, so the layout closes the gap instead of keeping
        // blank space.
        findViewById<TextView>(R.id.tv_title).visibility =
            if (title.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_message).visibility =
            if (message.isEmpty()) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.tv_message).gravity = messageGravity
        findViewById<TextView>(R.id.tv_message).setTextSize(TypedValue.COMPLEX_UNIT_DIP, dpMessageTextSize)

        // The second option always dismisses after onConfirm; only the first option's dismissal
        // depends on dismissAfterCallback.
        findViewById<BLTextView>(R.id.tv_opt02).setOnClickListener {
            callback.onConfirm()
            dismiss()
        }
        findViewById<BLTextView>(R.id.tv_opt01).setOnClickListener {
            callback.onCancel()
            if (dismissAfterCallback) {
                dismiss()
            }
        }
    }

    fun title(title: String): OptionXPopDialog {
        this.title = title
        return this
    }

    fun message(message: CharSequence): OptionXPopDialog {
        this.message = message
        return this
    }

    fun opt01Text(opt01Text: String = "前往监测"): OptionXPopDialog {
        this.opt01Text = opt01Text
        return this
    }

    fun opt02Text(opt02Text: String = "继续监测"): OptionXPopDialog {
        this.opt02Text = opt02Text
        return this
    }

    fun messageGravity(messageGravity: Int = Gravity.CENTER): OptionXPopDialog {
        this.messageGravity = messageGravity
        return this
    }

    fun messageTextSize(dpMessageTextSize: Float = 15f): OptionXPopDialog {
        this.dpMessageTextSize = dpMessageTextSize
        return this
    }

    /**
     * Passing false keeps the dialog open after onCancel, so the caller must dismiss it.
     */
    fun dismissAfterCallback(dismiss: Boolean = true): OptionXPopDialog {
        this.dismissAfterCallback = dismiss
        return this
    }

    fun listenConfirm(callback: ConfirmDialogCallback): OptionXPopDialog {
        this.callback = callback
        return this
    }

    interface ConfirmDialogCallback {
        fun onConfirm()

        fun onCancel()
    }
}
