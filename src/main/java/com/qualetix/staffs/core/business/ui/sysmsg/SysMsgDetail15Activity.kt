/*
 * Fills six rows of a patient stage-stop notice: name, nickname, message type description, start
 * time, end time and remaining days. Each value reaches its row through safe calls, so a null data
 * or detail passes null to every row. The base class handles the data before any row is filled.
 * Every ID must exist in the layout inflated by initLayout.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualeza.bloodsugar2.basicres.widget.TextItem

class SysMsgDetail15Activity : BaseSysMsgDetailActivity() {
    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail15, null)
    }

    override fun setDataForUI(data: SysMsgDetailBean?) {
        super.setDataForUI(data)

        val tiName = findViewById<TextItem>(R.id.ti_patient_stagestop_name)
        tiName.setRightStr(data?.detail?.patientName)

        val tiNickname = findViewById<TextItem>(R.id.ti_patient_stagestop_nickname)
        tiNickname.setRightStr(data?.detail?.patientNickname)

        val tiMsgType = findViewById<TextItem>(R.id.ti_patient_stagestop_message_type)
        tiMsgType.setRightStr(data?.detail?.messageTypeDesc)

        val tiStartTime = findViewById<TextItem>(R.id.ti_patient_stagestop_start_time)
        tiStartTime.setRightStr(data?.detail?.startTime)

        // This row's ID has no "end" in it, but it takes endTime, while startTime goes to the row
        // above.
        val tiEndTime = findViewById<TextItem>(R.id.ti_patient_stagestop_time)
        tiEndTime.setRightStr(data?.detail?.endTime)

        // residueDay goes through toString before it reaches the row, unlike the other fields.
        val tiDay = findViewById<TextItem>(R.id.ti_patient_stagestop_remainder_day)
        // A missing residueDay passes null, so no "null" text is shown.
        // The other fields pass null as well.
        tiDay.setRightStr(data?.detail?.residueDay?.toString())

    }
}
