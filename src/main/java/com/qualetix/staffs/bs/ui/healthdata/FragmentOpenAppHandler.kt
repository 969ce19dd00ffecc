/*
 * Handles the fragment page's "openApp" bridge call. It reads a page name from the JSON payload,
 * builds an H5 URL under the cds module's hash route, and opens WVMyDataSubWebActivity with an
 * empty title. Pages containing "one_bloodSugat" also get the payload's bsId appended.
 */
package com.qualetix.staffs.bs.ui.healthdata

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import org.json.JSONObject

object FragmentOpenAppHandler : BridgeHandler {
    override fun handler(data: String, callBack: JsCallback) {
        try {
            // A payload that is not a JSON object throws here, and the catch below drops it, so no
            // page opens.
            val result = JSONObject(data)
            val page = result.optString("page")
            if (page.contains("one_bloodSugat")) {
                // page and bsId are joined with no separator, so page "one_bloodSugat?" with bsId
                // 7 gives "#/one_bloodSugat?bsId=7"; a missing bsId adds an empty string.
                val url = UrlBuilder.buildH5Url("/modules/cds.html#/${page}bsId=${result.optString("bsId")}")
                ARouter.getInstance().build("/GroupBs/WVMyDataSubWebActivity").withString("url", url).withString("title", "").navigation()
            } else {
                val url = UrlBuilder.buildH5Url("/modules/cds.html#/$page")
                ARouter.getInstance().build("/GroupBs/WVMyDataSubWebActivity").withString("url", url).withString("title", "").navigation()
            }
        } catch (e: Exception) {
        }
    }

}
