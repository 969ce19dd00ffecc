/*
 * JS bridge callback that ignores whatever value the web page returns.
 */
package com.qualetix.staffs.bs.ui.healthdata

import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback

object FoldCallback : JsCallback {
    override fun onCallBack(value: String?) {
    }
}
