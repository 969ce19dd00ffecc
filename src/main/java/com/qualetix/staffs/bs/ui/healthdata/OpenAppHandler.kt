/*
 * Handles "openApp" for the sub-web activity, using the payload's page as a hash route in the cds
 * H5 module. The "entrance" page opens ConsultationMyNurseActivity with a fixed title, and any
 * other page opens a further WVMyDataSubWebActivity with an empty title.
 */
package com.qualetix.staffs.bs.ui.healthdata

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import org.json.JSONObject

object OpenAppHandler : BridgeHandler {
    override fun handler(data: String, callBack: JsCallback) {

        // There is no try here, so a payload that is not JSON throws out of handler.
        val result = JSONObject(data)
        val page = result.optString("page")
        if (page == "entrance") {
            val url1 =
                UrlBuilder.buildH5Url("/modules/cds.html#/entrance")
            ARouter.getInstance().build("/StaffsContact/ConsultationMyNurseActivity").withString("url", url1).withString("title", "我的护士").navigation()
        } else {
            val url =
                UrlBuilder.buildH5Url("/modules/cds.html#/$page")
            ARouter.getInstance().build("/GroupBs/WVMyDataSubWebActivity").withString("url", url).withString("title", "").navigation()
        }
    }
}
