/*
 * Opens a web page whose script can ask the app to open a second web page; the request arrives
 * over the JS bridge as JSON and is routed to the common web view activity.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import com.qualetix.staffs.core.StaffsH5Host
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import org.json.JSONObject

class SysMsgDetail17Activity: WVCommonActivity() {

    override fun initJsBridge() {
        super.initJsBridge()
        mWebView.registerHandler("openNewWebview", OpenWebviewHandler)
    }

    object OpenWebviewHandler: BridgeHandler {
        override fun handler(data: String?, function: JsCallback?) {
            // optString returns an empty string when the url key is absent, so the route then
            // opens the bare cds.html hash root.
            val url = JSONObject(data).optString("url")
            ARouter.getInstance()
                    .build("/BasicCore/WVCommonActivity")
                    .withString("url", StaffsH5Host.getAppUrl("/modules/cds.html#/" + url))
                    .withString("title", "")
                    .navigation()
        }

    }
}
