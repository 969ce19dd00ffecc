/*
 * Shows a nurse-facing calorie detail web page for one patient and connects it to native screens.
 * The start helper passes url, title and patientId as extras. readIntent keeps the patientId, and
 * the add button puts it into the URL of a food-entry page. Bridge calls from the page open a
 * photo browser or show and hide that button, and each resume asks the page to refresh its marked
 * food data.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo

import android.content.Context
import android.content.Intent
import android.view.View
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.core.H5Helper
import com.qualeza.bloodsugar2.basicres.bean.wv.WVCalorieImageDataBean
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.basicres.ui.PhotoWithTextBrowserActivity
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.GsonUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import kotlinx.android.synthetic.main.activity_calorie_detail_for_nurse_wv.*
import org.json.JSONObject

class WVCalorieDetailForNurseActivity : WVCommonActivity() {

    private var patientId: String = ""

    override fun readIntent() {
        super.readIntent()
        intent.extras?.let {
            // If extras are absent, patientId stays empty. A missing key also leaves it empty.
            patientId = it.getString("patientId") ?: ""
        }
    }

    override fun bindLayout(): Int = R.layout.activity_calorie_detail_for_nurse_wv

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from the food-entry page opened by
        // tv_add.
        mWebView.callHandler("refreshMarkFoodData", "") {}
    }

    override fun initEvent() {
        super.initEvent()
        tv_add.setOnClickListener {
            val url = H5Helper.appPath("/modules/idoctor_nurse.html#/oftenFoodAdd")
                .put("patientId", patientId)
                .done()
            WVCommonActivity.start(this, url, "常吃食物")
        }
    }

    override fun initJsBridge() {
        super.initJsBridge()
        // Opens the photo browser for the images sent by the page
        mWebView.registerHandler("sendCalorieImageData") { data, _ ->
            val imageDataBean = GsonUtils.fromJson(data, WVCalorieImageDataBean::class.java)
            val list = imageDataBean?.list
            // A missing or empty bean, or an empty image list, stops here with a toast, so the
            // photo browser is not started.
            if (CollectionUtils.isEmptyObject(imageDataBean) || CollectionUtils.isEmpty(list)) {
                ToastUtils.show("数据异常！")
                return@registerHandler
            }
            // The image list is serialized back to JSON because the browser takes it as a string,
            // together with the index sent by the page.
            val imageList = GsonUtils.toJson(imageDataBean.list)
            PhotoWithTextBrowserActivity.start(this, imageList, imageDataBean.index)
        }
        mWebView.registerHandler("showAddMarkFoodBtn") { data, _ ->
            try {
                // Data from the page that cannot be parsed as JSON falls into the empty catch, and
                // the button keeps its current visibility.
                val obj = JSONObject(data)
                val show = obj.optString("show")
                // Only the exact string "1" shows the button; any other value, or a missing "show"
                // key, hides it.
                tv_add.visibility = if (show == "1") View.VISIBLE else View.GONE
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * url and title may be null and are still put as extras; patientId must be non-null.
         */
        fun start(context: Context, url: String?, title: String?, patientId: String) {
            val intent = Intent(context, WVCalorieDetailForNurseActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("patientId", patientId)
            context.startActivity(intent)
        }
    }
}
