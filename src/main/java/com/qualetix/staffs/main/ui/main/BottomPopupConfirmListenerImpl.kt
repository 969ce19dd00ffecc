package com.qualetix.staffs.main.ui.main

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.main.ui.view.BottomPopupDialog

/**
 * The popup of an account that has not reported in yet: opens the report page (the same one the
 * login screen opens for such an account).
 */
class BottomPopupConfirmListenerImpl : BottomPopupDialog.ConfirmListener {
    override fun onConfirm() {
        ARouter.getInstance().build("/StaffsMain/ReportedsActivity")
            .withString("url", UrlBuilder.buildH5Url("/modules/cds.html#/perfect_case?from=main"))
            .withString("title", "报到").navigation()
    }
}
