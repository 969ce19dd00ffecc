/*
 * Click listener that opens the blood-sugar warning page with isWarning and isProcessed both set
 * to "1". It also passes isHideHistoryList, so the opened screen hides its own history button.
 */
package com.qualetix.staffs.bs.ui.healthdata

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.H5Helper

object HistoryClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = H5Helper.appPath("/modules/cds.html#/myData")
            .put("isWarning","1")
            .put("isProcessed","1")
            .done()
        ARouter.getInstance().build("/GroupBs/WVBsDataWarningActivity")
            .withString("url",url)
            .withString("title","血糖报警历史")
            .withBoolean("isHideHistoryList",true)
            .navigation()
    }
}
