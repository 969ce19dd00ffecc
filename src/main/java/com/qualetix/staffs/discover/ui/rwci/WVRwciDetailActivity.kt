/*
 * Shows a web page for one item and adds a right-hand text button whose label and behaviour depend
 * on the type passed in the intent. readIntent sets the type, the id and the button label. A JS
 * bridge handler lets the page show or hide the button. Clicking the button asks the page to
 * scroll to its bottom, but only for the handled type.
 */
package com.qualetix.staffs.discover.ui.rwci

import android.view.View
import com.qualetix.staffs.discover.R
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import kotlinx.android.synthetic.main.activity_rwci_detail_wv.*
import org.json.JSONObject

class WVRwciDetailActivity : WVCommonActivity() {

    /**
     * Holds UN_HANDLE (0) or HANDLED (1).
     */
    private var mType: Int = 0
    private var mId: String = ""

    companion object {

        val UN_HANDLE = 0
        val HANDLED = 1
    }

    override fun readIntent() {
        super.readIntent()
        if (intent.extras != null) {
            // With no "type" extra the default is 0, so the page is treated as unhandled.
            mType = intent?.extras?.getInt("type", 0)!!
            mId = intent?.extras?.getString("id", "").toString()
            tv_right.text = if (mType == HANDLED) "查看备注" else ""
        }
    }

    override fun bindLayout(): Int = R.layout.activity_rwci_detail_wv

    override fun initJsBridge() {
        super.initJsBridge()
        mWebView.registerHandler("toggleLookRemarkBtn", object : BridgeHandler {
            override fun handler(data: String?, function: JsCallback?) {
                try {
                    // Expects data such as {"isShow":"1"}, and any other value hides the button;
                    // null or malformed JSON throws, the error is swallowed, and visibility stays
                    // unchanged.
                    val remarkBtnState: String = JSONObject(data).optString("isShow")
                    tv_right.visibility = if (remarkBtnState == "1") View.VISIBLE else View.GONE
                } catch (e: Exception) {
                }
            }
        })

    }

    override fun initEvent() {
        super.initEvent()
        tv_right.setOnClickListener {
            if (mType == HANDLED) {
                // The page's reply is ignored; only the scroll request matters.
                mWebView.callHandler("pageScrollBottom", "", object : JsCallback {
                    override fun onCallBack(data: String?) {}
                })
            }
        }
    }
}
