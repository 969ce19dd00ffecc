/*
 * Shows an order detail web page and answers three calls from its JavaScript. One call sets the
 * screen title from the JSON "title" field. The other two parse the message into an order bean and
 * open a doctor or patient page by id, or show a toast when the bean check fails.
 */
package com.qualetix.staffs.discover.ui.order

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.wv.WVOrderBean
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.GsonUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler

import org.json.JSONObject

class WVOrderDetailActivity : WVCommonActivity() {

    override fun initJsBridge() {
        // The parent's bridge setup runs first, then the order handlers are added to the same web
        // view.
        super.initJsBridge()
        // 修改标题
        mWebView.registerHandler("orderDetailsToOtherPage", BridgeHandler { data, function ->
            try {
                // Data that isn't valid JSON throws here, and the empty catch leaves the title
                // unchanged.
                val obj = JSONObject(data)
                // optString returns an empty string for a missing key, so the title is cleared.
                titleView.text = obj.optString("title") ?: ""
            } catch (e: Exception) {
            }
        })
        // 查看医生详情
        mWebView.registerHandler("orderDetailsToDoctor", BridgeHandler { data, function ->
            val orderBean = GsonUtils.fromJson(data, WVOrderBean::class.java)
            // The doctor page opens only when the parsed bean passes this check, with
            // doctorStaffId passed under the key doctorId.
            if (!CollectionUtils.isEmpty(orderBean)) {
                ARouter.getInstance()
                    .build("/StaffsContact/DoctorDetailActivity")
                    .withString("doctorId", orderBean.doctorStaffId)
                    .navigation()
            } else {
                ToastUtils.show("数据出错：doctorStaffId为空")
            }
        })
        //查看患者信息
        mWebView.registerHandler("orderDetailsToPatient", BridgeHandler { data, function ->
            val orderBean = GsonUtils.fromJson(data, WVOrderBean::class.java)
            // Same flow as the doctor handler, passing patientId under the key patientId.
            if (!CollectionUtils.isEmpty(orderBean)) {
                ARouter.getInstance()
                    .build("/StaffsContact/PatientInfoActivity")
                    .withString("patientId", orderBean.patientId)
                    .navigation()
            } else {
                ToastUtils.show("数据出错：patientId为空")
            }
        })
    }


}
