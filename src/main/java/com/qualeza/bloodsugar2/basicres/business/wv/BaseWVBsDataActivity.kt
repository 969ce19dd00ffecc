/*
 * Base for web-view screens that keep a patient id from the launching intent and add two JS bridge
 * handlers to the ones WVCommonActivity registers. "toEvaluatingPage" calls gotoEvaluationPage,
 * which does nothing here, so the page's request only leads somewhere in a subclass that overrides
 * it. "sendCalorieImageData" parses the page's JSON into a WVCalorieImageDataBean. It then either
 * opens PhotoWithTextBrowserActivity with the list and index, or shows a toast. Subclasses read
 * mPatientId once readIntent has run.
 */
package com.qualeza.bloodsugar2.basicres.business.wv

import com.qualeza.bloodsugar2.basicres.bean.wv.WVCalorieImageDataBean
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.basicres.ui.PhotoWithTextBrowserActivity
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.GsonUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback

abstract class BaseWVBsDataActivity : WVCommonActivity(){

    protected var mPatientId: String = ""

    override fun readIntent(){
        // Calling super first lets the base class read its own extras before the patient id is
        // taken.
        super.readIntent()
        if (intent.extras != null) {
            // With no extras, mPatientId stays empty. With extras but no "patientId" key, it is
            // set to empty as well.
            mPatientId = intent?.extras?.getString("patientId") ?: ""
        }
    }

    override fun initJsBridge(){
        // The base handlers are registered first, and these names are added to the same mWebView.
        super.initJsBridge()
        mWebView.registerHandler("toEvaluatingPage", object : BridgeHandler {
            override fun handler(data: String?, callBack: JsCallback?) {
                // The payload and callBack are ignored, so the page gets no reply through the
                // callback.
                gotoEvaluationPage()
            }
        })
        //预览图片
        mWebView.registerHandler("sendCalorieImageData", object : BridgeHandler {
            override fun handler(data: String?, callBack: JsCallback?) {
                val calorieImageDataBean = GsonUtils.fromJson(data, WVCalorieImageDataBean::class.java)
                // When CollectionUtils.isEmpty reports the parsed bean or its list as empty, only
                // the toast is shown and no browser opens.
                if (CollectionUtils.isEmpty(calorieImageDataBean) ||
                    CollectionUtils.isEmpty(calorieImageDataBean.list)) {
                    ToastUtils.showShort("数据异常！")
                } else {
                    // The list is turned back into a JSON string for the browser, with the index
                    // from the same payload.
                    PhotoWithTextBrowserActivity.start(
                        this@BaseWVBsDataActivity,
                        GsonUtils.toJson(calorieImageDataBean.list),
                        calorieImageDataBean.index
                    )
                }
            }
        })
    }

    /**
     * 跳转评价页
     */
    open fun gotoEvaluationPage(){

    }
}
