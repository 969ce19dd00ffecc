/*
 * Builds a centred confirmation popup whose texts, colours, message layout and button mode are
 * configured through chained setters before it is shown. Each setter only stores a field and
 * returns the dialog. onCreate then copies those fields into the inflated layout once and attaches
 * the click handlers. Taps report the stored param to the ConfirmDialogCallback, so setCallback
 * must be called before any button can be tapped.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.qualeza.bloodsugar2.basicres.R
import com.lxj.xpopup.core.CenterPopupView
import com.noober.background.view.BLTextView
import skin.support.content.res.SkinCompatResources

@Suppress("MemberVisibilityCanBePrivate", "unused")
class ConfirmXPopDialog(context: Context) : CenterPopupView(context) {

    /**
     * Only setSingleText sets this to true, and nothing sets it back, so once the single-button
     * mode is chosen it stays chosen.
     */
    private var visibleSingleText = false
    private var isHideBtn = false
    private var param = 0
    /**
     * Never given a default, so tapping a button before setCallback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: ConfirmDialogCallback
    private var title: String = ""
    private var message: CharSequence = ""
    private var singleText: String = "知道了"
    /**
     * Resolved through the skin library at construction, so it follows the skin active when the
     * dialog is created, not when it is shown.
     */
    private var singleTextColor = SkinCompatResources.getColor(context, R.color.main)
    private var confirmText: String = "确认"
    private var confirmTextColor = SkinCompatResources.getColor(context, R.color.main)
    private var cancelText: String = "取消"
    private var messageGravity = Gravity.CENTER
    private var dpMessageTextSize = 16f
    private var dismissAfterCallback = true


    override fun getImplLayoutId(): Int {
        return R.layout.xpop_dialog_confirm
    }

    /**
     * Setter calls made after this has run do not reach the views from this code.
     */
    override fun onCreate() {
        super.onCreate()
        // Exactly one button group shows unless isHideBtn is set: visibleSingleText true with
        // isHideBtn false shows only the single button, false with false shows only cancel and
        // confirm, and any case with isHideBtn true shows neither.
        findViewById<Group>(R.id.group_cancel_confirm).isVisible =
            if (visibleSingleText) false else !isHideBtn
        findViewById<Group>(R.id.group_know_it).isVisible =
            if (visibleSingleText) !isHideBtn else false

        findViewById<BLTextView>(R.id.tv_single_text).text = singleText
        findViewById<BLTextView>(R.id.tv_single_text).setTextColor(singleTextColor)
        // The single button reports through onConfirm, so a callback cannot tell it apart from the
        // confirm button except by param.
        findViewById<BLTextView>(R.id.tv_single_text).setOnClickListener {
            callback.onConfirm(param)
            if (dismissAfterCallback) {
                dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<BLTextView>(R.id.tv_confirm).text = confirmText
        findViewById<BLTextView>(R.id.tv_confirm).setTextColor(confirmTextColor)
        findViewById<BLTextView>(R.id.tv_cancel).text = cancelText

        // Invisible rather than gone, so the divider still takes up its space when the buttons are
        // hidden.
        findViewById<View>(R.id.divider_above_btn).isInvisible = isHideBtn

        // An empty title or message removes its view, so a dialog with no title shows only the
        // message.
        findViewById<TextView>(R.id.tv_title).isVisible = title.isNotEmpty()
        findViewById<TextView>(R.id.tv_message).isVisible = message.isNotEmpty()

        findViewById<TextView>(R.id.tv_message).gravity = messageGravity

        // Uses dip units rather than sp, so the message size does not change with the system font
        // scale.
        findViewById<TextView>(R.id.tv_message).setTextSize(COMPLEX_UNIT_DIP, dpMessageTextSize)
        // Cancel always dismisses, whatever dismissAfterCallback is set to; only confirm and the
        // single button respect that flag.
        findViewById<BLTextView>(R.id.tv_cancel).setOnClickListener {
            callback.onCancel(param)
            dismiss()
        }
        findViewById<BLTextView>(R.id.tv_confirm).setOnClickListener {
            callback.onConfirm(param)
            if (dismissAfterCallback) {
                dismiss()
            }
        }
    }

    fun setTitle(title: String): ConfirmXPopDialog {
        this.title = title
        return this
    }

    fun setParam(param: Int): ConfirmXPopDialog {
        this.param = param
        return this
    }


    fun setMessage(message: CharSequence): ConfirmXPopDialog {
        this.message = message
        return this
    }

    fun setConfirmText(confirmText: String = "确认"): ConfirmXPopDialog {
        this.confirmText = confirmText
        return this
    }

    fun setConfirmTextColor(confirmTextColor: Int): ConfirmXPopDialog {
        this.confirmTextColor = confirmTextColor
        return this
    }

    fun setCancelText(cancelText: String = "取消"): ConfirmXPopDialog {
        this.cancelText = cancelText
        return this
    }


    fun setMessageGravity(messageGravity: Int = Gravity.CENTER): ConfirmXPopDialog {
        this.messageGravity = messageGravity
        return this
    }

    fun setDpMessageTextSize(dpMessageTextSize: Float = 16f): ConfirmXPopDialog {
        this.dpMessageTextSize = dpMessageTextSize
        return this
    }

    fun setDismissAfterCallback(dismissAfterCallback: Boolean = true): ConfirmXPopDialog {
        this.dismissAfterCallback = dismissAfterCallback
        return this
    }

    /**
     * Calling this, even with the default text, switches the dialog to the single-button mode.
     */
    fun setSingleText(text: String = "知道了"): ConfirmXPopDialog {
        visibleSingleText = true
        singleText = text
        return this
    }

    fun setHideBtn(isHideBtn: Boolean = false): ConfirmXPopDialog {
        this.isHideBtn = isHideBtn
        return this
    }

    fun setSingleTextColor(singleTextColor: Int): ConfirmXPopDialog {
        this.singleTextColor = singleTextColor
        return this
    }

    fun setCallback(callback: ConfirmDialogCallback): ConfirmXPopDialog {
        this.callback = callback
        return this
    }

    interface ConfirmDialogCallback {
        fun onConfirm(param: Int)
        fun onCancel(param: Int)
    }
}
