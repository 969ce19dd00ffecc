package com.qualetix.staffs.bs.ui.healthdata

import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.CallBackFunction

/**
 * The page's reply to a delivered scan result is ignored.
 */
object ScanResultCallback : CallBackFunction {
    override fun onCallBack(data: String) {

    }
}
