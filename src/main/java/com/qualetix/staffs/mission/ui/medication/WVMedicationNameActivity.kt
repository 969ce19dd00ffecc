/*
 * Opens a web page whose script picks a medication and hands it back to the caller.
 * "transferDrugName" sets a RESULT_OK result carrying the name and then closes the page.
 * "finishPage" closes the page without setting any result.
 */
package com.qualetix.staffs.mission.ui.medication

import android.content.Intent

import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback

import org.json.JSONObject

class WVMedicationNameActivity : WVCommonActivity() {
    override fun initJsBridge() {
        super.initJsBridge()
        mWebView.registerHandler("transferDrugName", object : BridgeHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                var medicationName = ""
                // If parsing fails, the error is dropped and an empty name is still returned with
                // RESULT_OK; optString also yields an empty string when the "drugName" key is
                // absent.
                try {
                    medicationName = JSONObject(data).optString("drugName")
                } catch (e: Exception) {
                }
                val intent = Intent()
                intent.putExtra("drugName", medicationName)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        mWebView.registerHandler("finishPage", object : BridgeHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                finish()
            }
        })
    }
}
