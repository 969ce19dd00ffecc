/*
 * Hosts a web page in a WebView and connects it to native screens through JS bridge handlers,
 * which are registered after the base class sets up its bridge. The camera and address requests
 * open other activities for a result. onActivityResult then passes the scanned text or the chosen
 * address back to the page through callHandler. A closing request finishes the activity, and
 * orders that are not address pages are sent to the payment screen.
 */
package com.qualetix.staffs.discover.ui.myapp.remoteintervention

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import org.json.JSONObject

class RemoteInterventionActivity : WVCommonActivity() {
    override fun initJsBridge() {
        super.initJsBridge()

        // The scan screen is started for a result, so its text comes back through onActivityResult
        // under scanRequestCode.
        mWebView.registerHandler(
            "notifyTheAppToOpenTheCamera",
            BridgeHandler { _, _ ->
                ARouter.getInstance().build("/GroupBs/MyDataScanActivity")
                    .navigation(this, scanRequestCode)
            })

        mWebView.registerHandler(
            "notificationClosesThePage",
            BridgeHandler { _, _ ->
                finish()
            })
        // Opens the address picker for address pages, otherwise the payment page
        mWebView.registerHandler(
            "openApp",
            BridgeHandler { data, _ ->
                var dataBean = JSONObject(data)
                var orderNo = dataBean.optString("orderNo")
                var page = dataBean.optString("page")
                // This is a substring test: a page of "addressList" opens the address picker,
                // while any page without "address" goes to the payment screen.
                if (page.contains("address")) {
                    var url: String =
                        "${UrlBuilder.buildH5Url("/modules/cds.html#/")}${dataBean.optString("page") ?: ""}"
                    // The address picker is started for a result, and its chosen address comes
                    // back under addressRequestCode.
                    ARouter.getInstance().build("/Discover/RemoteInterventionAddressActivity").withString(
                        "url",
                        url
                    ).withString("title", "").navigation(this, addressRequestCode)
                } else {
                    // orderNo goes both into the URL query and into an extra. navigation() here
                    // has no request code, so nothing comes back to onActivityResult.
                    var url: String =
                        UrlBuilder.buildH5Url("/modules/cds.html#/${page}?orderNo=$orderNo")
                    ARouter.getInstance().build("/Discover/WeChatPayActivity").withString("url", url)
                        .withString("title", "").withString("orderNo", orderNo)
                        .withString("type", "remoteintervention").navigation()
                }
            })
        // The empty body still registers the name, so the page's call has a handler even though it
        // does nothing.
        mWebView.registerHandler("notificationToInitialPage", BridgeHandler { _, _ -> })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the two codes from the companion object are handled. A result other than RESULT_OK
        // sends nothing to the page.
        when (requestCode) {
            scanRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra becomes an empty string, so a successful result always
                    // reaches the page.
                    var scanResult = data?.getStringExtra("onScanQRCodeSuccess") ?: ""
                    mWebView.callHandler(
                        "callTheCameraToScanTheCode",
                        scanResult,
                        JsCallback { data -> })
                }
            }
            addressRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    // This holds the JSON text that RemoteInterventionAddressActivity puts under
                    // the same key.
                    var passAddress = data?.getStringExtra("passAddress") ?: ""
                    mWebView.callHandler(
                        "receiveAddressValue",
                        passAddress,
                        JsCallback { data -> })
                }
            }
        }
    }

    companion object {
        // Request codes for the scan page and the address page
        val scanRequestCode: Int = 3
        /**
         * The two codes must differ, or onActivityResult could not tell a scan result from an
         * address result.
         */
        val addressRequestCode: Int = 4
    }
}
