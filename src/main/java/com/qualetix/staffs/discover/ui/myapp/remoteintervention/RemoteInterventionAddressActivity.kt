/*
 * Shows the address list web page, opened for a result by RemoteInterventionActivity. When the
 * page passes an address, it is returned with RESULT_OK under the "passAddress" extra and the
 * activity finishes. Add and edit requests open EditOrAddAddressActivity, and the page reloads
 * when this activity restarts.
 */
package com.qualetix.staffs.discover.ui.myapp.remoteintervention

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import org.json.JSONObject

class RemoteInterventionAddressActivity : WVCommonActivity() {
    override fun initJsBridge() {
        super.initJsBridge()

        mWebView.registerHandler(
            "passAddress",
            BridgeHandler { data, function ->
                var dataBean = JSONObject(data)
                var intent = Intent()
                // The data is parsed into a JSONObject and turned back into a string. Data that is
                // not valid JSON makes the JSONObject constructor throw before any result is set.
                intent.putExtra("passAddress", "$dataBean")

                setResult(Activity.RESULT_OK, intent);
                finish()
            })

        //编辑收货地址
        mWebView.registerHandler("openApp", BridgeHandler { data, function ->
            var dataBean = JSONObject(data)
            var page = dataBean.optString("page")
            var title = dataBean.optString("title")
            var id = dataBean.optString("id")
            // An id of "0" opens the add screen, titled "add address", with an empty
            // edit_addressid. Any other id opens the edit screen, titled "edit address", with that
            // id.
            if (id == "0") {
                var url = UrlBuilder.buildH5Url("/modules/cds.html#/" +
                        "${page}?title=${title}&id=${id}")
                ARouter.getInstance().build("/Discover/EditOrAddAddressActivity").withString(
                    "url",
                    url
                ).withString("title", "新增地址").withString("edit_addressid", "").navigation()
            } else {
                var url = UrlBuilder.buildH5Url("/modules/cds.html#/" +
                        "${page}?title=${title}&id=${id}")
                ARouter.getInstance().build("/Discover/EditOrAddAddressActivity").withString(
                    "url",
                    url
                ).withString("title", "编辑地址").withString("edit_addressid", id).navigation()
            }
        })
    }

    override fun onRestart() {
        super.onRestart()
        // The page reloads on returning from another activity, such as the edit screen, so the
        // list shows any changes made there.
        mWebView.reload()
    }
}
