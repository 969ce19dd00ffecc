/*
 * Shows the detail screen for a medication-plan memo update message. setDataForUI first runs the
 * base version, then fills the name, type and update-time rows from the bean's detail. The check
 * button opens a web page in WVCommonActivity. Its URL is an H5 page path plus query parameters
 * for the patient and the two history ids.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.StaffsH5Host
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.basicres.widget.TextItem
import com.noober.background.view.BLTextView

class SysMsgDetail5Activity : BaseSysMsgDetailActivity() {
    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail5, null)
    }

    override fun setDataForUI(data: SysMsgDetailBean?) {
        super.setDataForUI(data)

        findViewById<TextItem>(R.id.ti_patient_name)
            .setRightStr(data?.detail?.patientName)
        findViewById<TextItem>(R.id.ti_patient_nickname)
            .setRightStr(data?.detail?.nickname)
        findViewById<TextItem>(R.id.ti_doctor_name)
            .setRightStr(data?.detail?.doctorName)
        findViewById<TextItem>(R.id.ti_msg_type)
            .setRightStr("用药方案备忘更新提醒")
        findViewById<TextItem>(R.id.ti_update_date)
            .setRightStr(data?.detail?.updatedTime)

        findViewById<BLTextView>(R.id.tv_check).setOnClickListener {
            // The ids are read when the button is clicked, from the data captured when the view
            // was bound.
            val patientId = data?.detail?.patientId
            val currentHistoryId = data?.detail?.currentHistoryId
            val preHistoryId = data?.detail?.preHistoryId
            // Missing history ids are sent as empty strings, so the currentOptId and preOptId keys
            // are always passed. patientId is passed as it is.
            val params = UrlParamBuilder.newInstance()
                .put("patientId", patientId)
                .put("currentOptId", currentHistoryId ?: "")
                .put("preOptId", preHistoryId ?: "")
                .toQueryString()
            // The query string is appended after the hash route, so the parameters follow the page
            // route inside the fragment.
            val url = StaffsH5Host.getAppUrl("/modules/idoctor_nurse.html#/systemMessage_medicationPage") + params
            val title: String = String.format("%s的用药方案备忘", data?.detail?.patientName)
            WVCommonActivity.start(this, url, title)
        }
    }
}
