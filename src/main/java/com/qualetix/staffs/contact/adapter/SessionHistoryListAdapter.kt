/*
 * Binds doctor–patient session history rows: start time, doctor name, a reply-state icon with its
 * label, and the patient name unless the list is opened from patient info.
 */
package com.qualetix.staffs.contact.adapter

import com.qualetix.staffs.contact.R
import com.qualetix.staffs.core.bean.contact.patient.DoctorPatientSessionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SessionHistoryListAdapter(private val isPatientInfo: Boolean) : BaseQuickAdapter<DoctorPatientSessionBean, BaseViewHolder>(R.layout.item_session_history_list_recycleview) {

    override fun convert(helper: BaseViewHolder?, item: DoctorPatientSessionBean?) {
        helper?.setText(R.id.tv_date, item?.startTime)
        helper?.setText(R.id.tv_doctor, String.format("医生：%s", item?.staffName ?: ""))
        // The patient name and its divider are set and shown only when isPatientInfo is false.
        // Otherwise they keep the layout's own visibility.
        if (!isPatientInfo) {
            helper?.setText(R.id.tv_patient, String.format("患者：%s", item?.patientName ?: ""))
            helper?.setGone(R.id.tv_patient, !isPatientInfo)
            helper?.setGone(R.id.v_line, !isPatientInfo)
        }
        // Only the exact string "1" counts as replied. Null or any other value shows the no-reply
        // icon and label.
        if ("1" == item?.isStaffReply) {
            helper?.setImageDrawable(R.id.iv_reply_icon, mContext.getDrawable(R.mipmap.ic_session_reply))
            helper?.setText(R.id.tv_isreply, "已回复")
        } else {
            helper?.setImageDrawable(R.id.iv_reply_icon, mContext.getDrawable(R.mipmap.ic_session_noreply))
            helper?.setText(R.id.tv_isreply, "未回复")
        }
    }
}
