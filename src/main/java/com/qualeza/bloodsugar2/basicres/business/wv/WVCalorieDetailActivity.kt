/*
 * Web-view screen for calorie details that adds the "sendCalorieImageData" JS bridge handler to
 * the ones WVCommonActivity registers. The page sends image data as JSON. It is parsed into a
 * WVCalorieImageDataBean, and the list and index go to PhotoWithTextBrowserActivity, or a toast is
 * shown when the data is empty. The companion start() is the way in: it puts the page address and
 * title into the intent.
 */
package com.qualeza.bloodsugar2.basicres.business.wv

import android.content.Context
import android.content.Intent
import com.qualeza.bloodsugar2.basicres.bean.wv.WVCalorieImageDataBean
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.basicres.ui.PhotoWithTextBrowserActivity
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.GsonUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback

open class WVCalorieDetailActivity : WVCommonActivity(){

    companion object{
        /**
         * Extras use the keys "url" and "title". Null values are put as they are, with no check
         * here.
         */
        fun start(context: Context,  url: String?, title: String?){
            // The intent always targets WVCalorieDetailActivity itself, even when start is reached
            // through a subclass of this open class.
            var intent = Intent(context, WVCalorieDetailActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun initJsBridge(){
        // Calling super keeps the base handlers, and this one is registered on the same mWebView
        // after them.
        super.initJsBridge()
        //预览图片
        mWebView.registerHandler("sendCalorieImageData", object : BridgeHandler {
            override fun handler(data: String?, callBack: JsCallback?) {
                val calorieImageDataBean = GsonUtils.fromJson(data, WVCalorieImageDataBean::class.java)
                // A parsed bean or list that CollectionUtils.isEmpty reports as empty only shows
                // the toast.
                if (CollectionUtils.isEmpty(calorieImageDataBean) ||
                    CollectionUtils.isEmpty(calorieImageDataBean.list)) {
                    ToastUtils.showShort("数据异常！")
                } else {
                    // The image list is serialized to JSON again for the browser, and the
                    // payload's index is passed with it.
                    PhotoWithTextBrowserActivity.start(
                        this@WVCalorieDetailActivity,
                        GsonUtils.toJson(calorieImageDataBean.list),
                        calorieImageDataBean.index
                    )
                }
            }
        })
    }

}
