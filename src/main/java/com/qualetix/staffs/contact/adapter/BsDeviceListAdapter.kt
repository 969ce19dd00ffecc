/*
 * Binds each PatientDeviceListBean to a row of item_bp_device_list, filling a running number, the
 * serial number and the bind time.
 */
package com.qualetix.staffs.contact.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.core.bean.contact.patient.PatientDeviceListBean

/** A patient's blood-sugar meters: numbered rows with serial number and bind time. */
class BsDeviceListAdapter : BaseQuickAdapter<PatientDeviceListBean, BaseViewHolder>(R.layout.item_bp_device_list) {

    override fun convert(holder: BaseViewHolder, bean: PatientDeviceListBean?) {
        // layoutPosition counts from zero, so the first row shows 1.
        holder.setText(R.id.tv_index, (holder.layoutPosition + 1).toString())
        // A null bean or field prints an empty value after the label instead of "null".
        holder.setText(R.id.tv_device_sn, "SN码：${bean?.deviceSn ?: ""}")
        holder.setText(R.id.tv_bind_date, "绑定时间：${bean?.createdTime ?: ""}")
    }
}
