/*
 * Reacts to each payment status that arrives through LiveData: a success value of "1" opens the
 * payment success screen, and any other non-empty value shows the bean's message as a toast.
 */
package com.qualetix.staffs.discover.ui.myapp.remoteintervention

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.wv.WVWeChatStatcBean
import com.qualeza.bloodsugar2.common.util.ToastUtils

object PaymentResultObserver : Observer<WVWeChatStatcBean> {
    override fun onChanged(t: WVWeChatStatcBean) {
        handleStatus(t)
    }

    private fun handleStatus(bean: WVWeChatStatcBean) {
        val success = bean.success

        // An empty or null success value is ignored, so nothing is shown.
        if (!TextUtils.isEmpty(success)) {
            when (success) {
                "1" -> {
                    ARouter.getInstance().build("/Discover/PaymentWasSuccessActivity").navigation()
                }
                else ->
                    ToastUtils.show(bean.message)
            }
        }
    }
}
