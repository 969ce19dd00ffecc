/*
 * Fills a detail screen for one kind of system message, with a doctor row, an appointment row, a
 * remark block and a link that opens a web page. Every view looked up here must exist in the
 * layout that initLayout inflates, so the IDs and that layout must change together. The remark
 * block is shown only for notice type 822. The link builds its URL when it is clicked and hands it
 * to a shared web view activity through ARouter.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualeza.bloodsugar2.basicres.widget.TextItem

class SysMsgDetail11Activity : BaseSysMsgDetailActivity() {
    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail11, null)
    }

    override fun setDataForUI(data: SysMsgDetailBean?) {
        super.setDataForUI(data)
        val tiDoctor = findViewById<TextItem>(R.id.ti_doctor_eleven)
        tiDoctor.setRightStr(data?.detail?.staffName)

        val tiMedicalAppointment = findViewById<TextItem>(R.id.ti_mdedical_appointment_eleven)
        tiMedicalAppointment.setRightStr(data?.detail?.content)

        // Only notice type 822 shows the remark section
        if (data?.noticeType == 822) {
            val llRemark = findViewById<LinearLayout>(R.id.ll_remark_eleven)
            // For other notice types this block is never touched, so it keeps the visibility set
            // in the layout.
            llRemark.visibility = View.VISIBLE
            val tiRemark = findViewById<TextView>(R.id.ti_remark_text_eleven)
            tiRemark.text = data?.detail?.remark
        }

        val findOutMore = findViewById<TextView>(R.id.tv_find_out_more_eleven)
        findOutMore.setOnClickListener {
            val url =
                UrlBuilder.buildH5Url("/modules/cds.html#/onlineWardRoundDetail?roundsTaskId=${data?.detail?.id}")
            // The web page is opened with only the url and title extras.
            ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                .withString("url", url)
                .withString("title", "")
                .navigation()
        }
    }
}
