/*
 * Shows one kind of system message detail: the base class supplies the message, and this subclass
 * inflates its own layout and copies eight fields of the message's detail into labelled TextItem
 * rows.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualeza.bloodsugar2.basicres.widget.TextItem

class SysMsgDetail16Activity : BaseSysMsgDetailActivity() {

    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail16, null)
    }

    /**
     * Calls the base implementation first and then fills each row; every field goes through safe
     * calls, so a null bean or detail passes null to each row.
     */
    override fun setDataForUI(bean: SysMsgDetailBean?) {
        super.setDataForUI(bean)
        //患者名
        findViewById<TextItem>(R.id.ti_patient_stagingpatients_name).setRightStr(bean?.detail?.patientName)
        //患者昵称
        findViewById<TextItem>(R.id.ti_patient_stagingpatients_nickname).setRightStr(bean?.detail?.patientNickname)
        //消息类型
        findViewById<TextItem>(R.id.ti_patient_stagingpatients_message_type).setRightStr(bean?.detail?.messageTypeDesc)
        //医生名称
        findViewById<TextItem>(R.id.ti_patient_stagingpatients_doctorname).setRightStr(bean?.detail?.doctorName)
        //服务名称
        findViewById<TextItem>(R.id.ti_patient_stagingpatients_service_name).setRightStr(bean?.detail?.productName)
        //激活时间
        findViewById<TextItem>(R.id.ti_patient_stagingpatients_activationtime).setRightStr(bean?.detail?.activeTime)
        // The number_issues row shows the detail's level value.
        findViewById<TextItem>(R.id.ti_patient_stagingpatients_number_issues).setRightStr(bean?.detail?.level)
        //续费截止
        findViewById<TextItem>(R.id.ti_patient_stagingpatients_renewal_deadline).setRightStr(bean?.detail?.endTime)
    }

}
