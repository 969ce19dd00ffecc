/*
 * Binds each device row in item_bp_device_list: convert passes the holder and bean to
 * fillDeviceItem, which writes a 1-based index, the serial number and the bind time.
 */
package com.qualetix.staffs.contact.adapter

import android.annotation.SuppressLint
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.core.bean.contact.patient.BpDeviceListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BpDeviceListAdapter : BaseQuickAdapter<BpDeviceListBean, BaseViewHolder>(R.layout.item_bp_device_list) {

    override fun convert(holder: BaseViewHolder?, bpDeviceListBean: BpDeviceListBean?) {
        fillDeviceItem(holder, bpDeviceListBean)
    }

    @SuppressLint("SetTextI18n")
    protected fun fillDeviceItem(holder: BaseViewHolder?, bean: BpDeviceListBean?) {
        // layoutPosition is zero-based, so position 0 shows "1" and position 4 shows "5".
        holder?.setText(R.id.tv_index, ((holder.layoutPosition) + 1).toString())
        // A null bean or deviceSn leaves only the label prefix.
        holder?.setText(R.id.tv_device_sn, "SN码：${bean?.deviceSn ?: ""}")
        holder?.setText(R.id.tv_bind_date, "绑定时间：${bean?.createdTime ?: ""}")
    }
}
