/*
 * Hosts the member marketplace web page and adds three JavaScript bridge handlers to those
 * registered by the base web view activity. Two of them close the screen, and the third opens a
 * native screen chosen from a JSON payload. An address page is opened for a result under
 * WV_ADDRESS_PICKING, and onActivityResult passes the returned address string back to the page
 * through the page's receiveAddressValue handler. Any other page goes to a payment screen with the
 * order number, and no result comes back from it.
 */
package com.qualetix.staffs.mine.ui.membermarketplace

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import org.json.JSONObject

class MemberMarketplaceActivity : WVCommonActivity() {

    companion object {
        /**
         * The request code used when opening the address screen; onActivityResult matches on the
         * same value, so the two must stay in step.
         */
        val WV_ADDRESS_PICKING: Int = 0x06
    }

    override fun initJsBridge() {
        // The base handlers are registered before the ones added here.
        super.initJsBridge()
        mWebView.registerHandler("notificationToInitialPage", object : BridgeHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                finish()
            }
        })
        mWebView.registerHandler("notificationClosesThePage", object : BridgeHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                finish()
            }
        })
        mWebView.registerHandler("openApp", object : BridgeHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // A malformed payload makes the JSONObject constructor throw JSONException, while
                // missing keys give empty strings from optString.
                val jsonObject = JSONObject(data)
                val page = jsonObject.optString("page")
                val orderNo = jsonObject.optString("orderNo")
                // This is a substring test, so any page name containing "address", such as
                // "addressList", takes this branch.
                if (page.contains("address")) {
                    // The raw page name goes after the hash, so "addressList" yields the
                    // cds.html#/addressList URL, and orderNo is not passed.
                    val url = UrlBuilder.buildH5Url("/modules/cds.html#/") + (jsonObject.optString("page") ?: "")
                    ARouter.getInstance()
                            .build("/Discover/RemoteInterventionAddressActivity")
                            .withString("url", url)
                            .withString("title", "")
                            .navigation(this@MemberMarketplaceActivity, WV_ADDRESS_PICKING)
                } else {
                    // For example, page "pay" with orderNo "123" gives cds.html#/pay?orderNo=123,
                    // with both values inserted unencoded.
                    val url = UrlBuilder.buildH5Url("/modules/cds.html#/$page?orderNo=$orderNo")
                    // This is started without a request code, so no result from it reaches
                    // onActivityResult.
                    ARouter.getInstance().build("/Discover/WeChatPayActivity")
                            .withString("url", url)
                            .withString("title", "")
                            .withString("orderNo", orderNo)
                            .withString("type", "memberMarketplace")
                            .navigation()
                }
            }
        })
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            WV_ADDRESS_PICKING -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing intent or extra becomes an empty string, which is still sent to
                    // the page.
                    val stringExtra = data?.getStringExtra("passAddress").orEmpty()
                    mWebView.callHandler("receiveAddressValue", stringExtra, JsCallback { })
                }
            }
        }
    }
}
