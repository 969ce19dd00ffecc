/*
 * Hosts a web page in the common web view activity and adds two page-to-app handlers. One handler
 * opens a scan screen for a result, and the other opens the member mall. When the scan screen
 * returns RESULT_OK under WVMY_DATASUB_CODE, the scanned text is passed back to the page through
 * callTheCameraToScanTheCode.
 */
package com.qualetix.staffs.discover.ui.myapp.recordbloodsugar

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback

class RecordBloodSugarActivity: WVCommonActivity() {


    override fun initJsBridge() {
        super.initJsBridge()

        // The page's data and callback are ignored here. The scan screen is started with a request
        // code so that onActivityResult receives its result.
        mWebView.registerHandler("notifyTheAppToOpenTheCamera") { data, function ->
            ARouter.getInstance().build("/GroupBs/MyDataScanActivity")
                .navigation(this,WVMY_DATASUB_CODE)
        }

        mWebView.registerHandler("openApp", OpenMemberMallHandler)
    }


    object OpenMemberMallHandler : BridgeHandler {
        override fun handler(data: String?, function: JsCallback?) {
            // The bonus shop list H5 address is built here and passed to the marketplace screen as
            // its url extra.
            val url = UrlBuilder.buildH5Url(
                "/modules/cds.html#/bonusShopList"
            )
            ARouter.getInstance().build("/GroupMine/MemberMarketplaceActivity")
                .withString("url", url)
                .withString("title", "会员商城")
                .navigation()
        }
    }

    /**
     * Receives the page's reply to the scan result, which is discarded.
     */
    private object ScanResultCallback : JsCallback{
        override fun onCallBack(jsonStr: String?) {
        }
    }

    companion object{
        /**
         * This same request code is used to start the scan and to match its result in
         * onActivityResult.
         */
        val WVMY_DATASUB_CODE = 0x0005
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WVMY_DATASUB_CODE && resultCode == Activity.RESULT_OK) {
            // If the result Intent is null or has no such extra, an empty string is sent to the
            // page.
            var barcode = data?.getStringExtra("onScanQRCodeSuccess") ?: ""
            mWebView.callHandler("callTheCameraToScanTheCode",barcode,ScanResultCallback)
        }
    }
}
