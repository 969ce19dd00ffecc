/*
 * Bottom share popup with three tappable share images and a cancel button. Each image calls its
 * matching CallBack method and then dismisses the popup, so the callback runs while the popup is
 * still showing. listener must be called before any image is tapped, because the callback is
 * lateinit and reading it unset throws.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.qualeza.bloodsugar2.basicres.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 分享dialog
 */
class ShareXPopDialog(context: Context) : BottomPopupView(context)  {
    private lateinit var callback: CallBack
    override fun getImplLayoutId(): Int = R.layout.xpop_dialog_share

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_patient_circle).setOnClickListener {
            callback.onPatientCircleClick()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_live_share_wechat).setOnClickListener {
            callback.onWeChatClick()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_live_share_circle).setOnClickListener {
            callback.onCircleClick()
            dismiss()
        }

    }

    fun listener(callback: CallBack): ShareXPopDialog {
        this.callback = callback
        return this
    }

    /**
     * Each share image has one method, and none takes arguments, so the caller must supply what is
     * being shared.
     */
    interface CallBack {
        fun onPatientCircleClick()
        fun onWeChatClick()
        fun onCircleClick()
    }



}
