/*
 * Shows the detail screen for notice types 811 and 812. Both build a follow-up plan URL into the
 * url field. Type 812 also adds isNursePlan=1 and relabels two rows through setData. The
 * find-out-more button opens the stored url through the ARouter web view route, with the scene
 * description as title.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.StaffsH5Host
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualeza.bloodsugar2.basicres.widget.TextItem

class SysMsgDetail6Activity : BaseSysMsgDetailActivity() {
    /**
     * This stays empty unless noticeType is 811 or 812, and the button then navigates with an
     * empty url.
     */
    var url = ""

    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail6, null)
    }

    override fun setDataForUI(data: SysMsgDetailBean?) {
        super.setDataForUI(data)

        findViewById<TextItem>(R.id.ti_doctor_six)
            .setRightStr(data?.detail?.staffName)
        findViewById<TextItem>(R.id.ti_medical_appointment_six)
            .setRightStr(data?.detail?.sceneTypeDesc)
        val noticeType = data?.noticeType
        // For example, type 812 with followupPlanNo A1 gives a URL ending in
        // followupPlanNo=A1&isNursePlan=1.
        if(data != null && noticeType == 811){
            url = StaffsH5Host.getAppUrl("/modules/cds.html#/intensifiedIntervention?followupPlanNo=" + data.detail?.followupPlanNo)
        }else if(data != null && noticeType == 812){
            setData(data)
            url = StaffsH5Host.getAppUrl("/modules/cds.html#/intensifiedIntervention?followupPlanNo=" + data.detail?.followupPlanNo + "&isNursePlan=1")
        }

        // The url field is read on click, so it holds whatever the latest setDataForUI call
        // stored.
        findViewById<TextView>(R.id.tv_find_out_more_six).setOnClickListener {
            ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                .withString("url", url)
                .withString("title", data?.detail?.sceneTypeDesc)
                .navigation()
            }
    }

    /**
     * 绑定通知标签数据
     */
    private fun setData(data: SysMsgDetailBean) {
        // Only the labels change here. The right-side values set earlier stay in place, and the
        // second row gets a fixed label.
        findViewById<TextItem>(R.id.ti_doctor_six)
            .setLabelStr(data.detail?.displayName)
        findViewById<TextItem>(R.id.ti_medical_appointment_six)
            .setLabelStr("内容")
    }
}
