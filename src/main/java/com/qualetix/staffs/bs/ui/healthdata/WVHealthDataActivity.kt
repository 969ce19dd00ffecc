/*
 * Common web screen that also lets its page call refreshHealthDataMessage, which RefreshHandler
 * handles.
 */
package com.qualetix.staffs.bs.ui.healthdata

import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity

class WVHealthDataActivity : WVCommonActivity() {
    override fun initJsBridge() {
        super.initJsBridge()
        mWebView.registerHandler("refreshHealthDataMessage",RefreshHandler)
    }
}
