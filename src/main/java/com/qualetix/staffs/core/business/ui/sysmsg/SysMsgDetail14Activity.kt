/*
 * Shows one system message's detail: it inflates its own layout and, after the base class fills
 * the common parts, writes the type, patient name, time and text into fixed views.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import android.widget.TextView
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualeza.bloodsugar2.basicres.widget.TextItem

/**
 * 通知详情: the notice's type, patient, time and text, with no further page to open.
 */
class SysMsgDetail14Activity : BaseSysMsgDetailActivity() {
    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail14, null)
    }

    override fun setDataForUI(data: SysMsgDetailBean?) {
        super.setDataForUI(data)
        // Prefers the detail's own values and falls back to the message-level type description and
        // created time when those are null.
        findViewById<TextItem>(R.id.ti_type_fourteen).setRightStr(data?.detail?.messageTypeDesc ?: data?.noticeTypeDesc)
        findViewById<TextItem>(R.id.ti_patient_name_fourteen).setRightStr(data?.detail?.patientName)
        findViewById<TextItem>(R.id.ti_time_fourteen).setRightStr(data?.detail?.createTime ?: data?.createdTime)
        findViewById<TextView>(R.id.tv_content_fourteen).text = data?.detail?.content
    }
}
