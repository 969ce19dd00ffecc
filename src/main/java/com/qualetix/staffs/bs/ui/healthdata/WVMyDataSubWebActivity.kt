/*
 * Web container activity that adds native bridge handlers for its H5 page: opening pages,
 * consulting a nurse, closing itself, dialing and QR scanning. In the nurse flow, consultNurse
 * calls getSessionState on the view model, and the observed apiGetSessionState then opens an IM
 * session. In the scan flow, MyDataScanActivity is started for a result, and the decoded text is
 * returned to the page through callTheCameraToScanTheCode. viewModel stays null until initViews
 * runs.
 */
package com.qualetix.staffs.bs.ui.healthdata

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.bs.vm.WVMyDataSubWebVM
import com.qualeza.bloodsugar2.basic.service.service.IMService
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import org.json.JSONObject

class WVMyDataSubWebActivity : WVCommonActivity() {

    companion object {
        // Request code used when opening the scan page
        val WVMY_DATASUB_CODE: Int = 1

    }

    private var viewModel: WVMyDataSubWebVM? = null
    override fun initViews() {
        super.initViews()
        // A custom factory is needed because the view model's constructor takes the Application.
        viewModel = ViewModelProvider(
            this,
            MyViewDataModelFactory(application)
        ).get(WVMyDataSubWebVM::class.java)
        // Once the session state arrives, open the IM session with the returned account
        viewModel?.apiGetSessionState?.observe(this, Observer {
            run {
                val result = it
                val imService =
                    ARouter.getInstance().build("/IM/IMServiceImpl").navigation() as IMService
                imService.openSession(this, result.im.accId, "")
            }
        })
    }

    override fun initJsBridge() {
        super.initJsBridge()
        // Shares OpenAppHandler, so an "entrance" page opens the nurse activity and other pages
        // stack another instance of this activity.
        mWebView.registerHandler("openApp", OpenAppHandler)
        mWebView.registerHandler("consultNurse", object : BridgeHandler {
            override fun handler(data: String, callBack: JsCallback) {
                val result = JSONObject(data)
                // A missing staffId reaches the view model as an empty string, and the safe call
                // does nothing before initViews.
                viewModel?.getSessionState(result.optString("staffId") ?: "")
            }

        })
        mWebView.registerHandler("notificationClosesThePage", object : BridgeHandler {
            override fun handler(data: String, callBack: JsCallback) {
                // Closes only this activity; the payload is ignored.
                finish()
            }

        })
        mWebView.registerHandler("callPhone", object : BridgeHandler {
            override fun handler(data: String, callBack: JsCallback) {
                val result = JSONObject(data)
                result.optString("phone")
                val intentCall = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only fills in the dialer, and the user places the call; a missing
                // phone gives "tel:".
                intentCall.data = Uri.parse("tel:" + (result.optString("phone") ?: ""))
                startActivity(intentCall)
            }
        })
        //开启扫码页面：二维码
        mWebView.registerHandler("notifyTheAppToOpenTheCamera",object :BridgeHandler{
            override fun handler(data: String, callBack: JsCallback) {
                startScan()
            }
        })
    }


    private fun startScan() {
        // The request code lets onActivityResult pick out the scan reply.
        ARouter.getInstance().build("/GroupBs/MyDataScanActivity").navigation(this, WVMY_DATASUB_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            WVMY_DATASUB_CODE -> {

                // Cancelled scans send nothing; a success without the onScanQRCodeSuccess extra
                // sends an empty string.
                if (resultCode == Activity.RESULT_OK) {
                    val result = data?.getStringExtra("onScanQRCodeSuccess") ?: ""
                    mWebView.callHandler("callTheCameraToScanTheCode", result, ScanResultCallback)
                }
            }
        }
    }

    /**
     * Builds only WVMyDataSubWebVM; any other requested class throws IllegalArgumentException.
     */
    class MyViewDataModelFactory(private val application: Application) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(WVMyDataSubWebVM::class.java)) {
                return WVMyDataSubWebVM(application) as T
            }

            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
