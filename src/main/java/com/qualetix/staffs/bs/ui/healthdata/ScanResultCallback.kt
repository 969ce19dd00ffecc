/*
 * No-op callback for pushing scan results; the page's reply is ignored.
 */
package com.qualetix.staffs.bs.ui.healthdata

import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback

object ScanResultCallback : JsCallback {
    override fun onCallBack(data: String) {

    }
}
