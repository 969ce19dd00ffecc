/*
 * Centered popup that only supplies the waiting layout; it holds no state and takes no callbacks.
 */
package com.qualeza.bloodsugar2.basicres.widget.dialog

import android.content.Context
import com.qualeza.bloodsugar2.basicres.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * 请求等待对话框
 *
 */
class ProgressXPopDialog(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpop_dialog_progress
    }
}
