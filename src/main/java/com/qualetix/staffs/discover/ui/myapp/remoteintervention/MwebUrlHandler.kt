/*
 * Handles a web page's bridge call by parsing its JSON payload, joining the mwebUrl and
 * redirect_url fields into one URL and opening the common web view route with an empty title.
 */
package com.qualetix.staffs.discover.ui.myapp.remoteintervention

import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import org.json.JSONObject

object MwebUrlHandler : BridgeHandler {
    override fun handler(data: String, function: JsCallback) {
        // Malformed JSON makes this constructor throw JSONException.
        val jsonObject = JSONObject(data)
        val mwebUrl = jsonObject.optString("mwebUrl") ?: ""
        val redirectUrl = jsonObject.optString("redirect_url") ?: ""
        ARouter.getInstance().build("/BasicCore/WVCommonActivity")
            .withString("url", mwebUrl + redirectUrl)
            .withString("title", "")
            .navigation()
    }
}
