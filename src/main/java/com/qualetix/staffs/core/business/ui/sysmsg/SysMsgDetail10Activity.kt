/*
 * Shows a follow-up visit reminder: it gives the base class its layout and fills in the patient
 * and hospital names. Its "find out more" text opens a web page through ARouter. The base class
 * decides when setDataForUI runs, namely after a detail with content arrives.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualeza.bloodsugar2.basicres.widget.TextItem

/**
 * 复诊提醒
 */
class SysMsgDetail10Activity : BaseSysMsgDetailActivity() {

    override fun initLayout(): View {
        val contentView = View.inflate(this, R.layout.activity_sys_msg_detail10, null)
        return contentView
    }

    override fun setDataForUI(detailBean: SysMsgDetailBean?) {
        // Runs first, so the mark-read request goes out before these views are filled.
        super.setDataForUI(detailBean)

        val tiPatientNameTen: TextItem = findViewById(R.id.ti_patient_name_ten)
        // If the detail is null, null is passed to the item as its right-hand text.
        tiPatientNameTen.setRightStr(detailBean?.detail?.patientName)

        val tiVisitHospitalTen: TextItem = findViewById(R.id.ti_visit_hospital_ten)
        tiVisitHospitalTen.setRightStr(detailBean?.detail?.hospitalName)

        val tvFindOutMoreTen = findViewById<TextView>(R.id.tv_find_out_more_ten)
        // This is set again on each data delivery, but it is the same stateless object each time.
        tvFindOutMoreTen.setOnClickListener(ReVisitClickListener)
    }


}

/**
 * Holds no state, so one shared instance can serve clicks from any activity.
 */
object ReVisitClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // UrlBuilder turns the page path into a full URL, and the common web-view route then opens
        // it.
        val url = UrlBuilder.build("/modules/cds.html#/reVisitCord")
        ARouter.getInstance()
            .build("/BasicCore/WVCommonActivity")
            .withString("url", url)
            .withString("title", "")
            .navigation()
    }

}
