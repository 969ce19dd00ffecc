/*
 * Web view screen for adding or editing an address. When the title extra contains 编辑地址, the delete
 * button is shown, and clicking it asks the page to delete the address whose id came from
 * edit_addressid. The page can close this screen through notificationClosesThePage or report a
 * failed delete through deleteTheResultNotification, which shows a toast.
 */
package com.qualetix.staffs.discover.ui.myapp.remoteintervention

import android.view.View
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback

class EditOrAddAddressActivity:WVCommonActivity() {



    /**
     * Read in initViews and sent as the data of the deleteAddress call.
     */
    var editAddressid:String = ""


    override fun initViews() {
        super.initViews()
        val title = intent.getStringExtra("title")
        editAddressid = intent?.getStringExtra("edit_addressid").toString()
        // The delete button is made visible only for titles containing this text, so an
        // add-address title leaves it untouched.
        if (title?.contains("编辑地址") == true){
            saveDeleteButton.visibility = View.VISIBLE

        }
    }

    override fun initEvent() {
        super.initEvent()

        saveDeleteButton.setOnClickListener {
            mWebView.callHandler("deleteAddress",editAddressid,DeleteAddressCallback)
        }

    }

    override fun initJsBridge() {
        super.initJsBridge()

        mWebView.registerHandler("notificationClosesThePage") { data, function ->
            finish()
        }

        // Every call to this handler shows the failure toast, whatever data the page sends.
        mWebView.registerHandler("deleteTheResultNotification", DeleteFailedHandler)

    }

    object DeleteFailedHandler: BridgeHandler{
        override fun handler(data: String?, function: JsCallback?) {
            ToastUtils.show("删除失败")
        }
    }


    /**
     * The page's reply to deleteAddress is ignored.
     */
    object DeleteAddressCallback: JsCallback{
        override fun onCallBack(jsonStr: String?) {
        }
    }

}
