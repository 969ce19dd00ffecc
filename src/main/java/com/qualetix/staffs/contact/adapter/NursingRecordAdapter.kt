/*
 * Binds each nursing record row to its handler name and handling time, each behind a Chinese
 * label. A missing handler name prints as an empty string.
 */
package com.qualetix.staffs.contact.adapter

import com.qualetix.staffs.contact.R
import com.qualetix.staffs.core.bean.contact.patient.NursingRecordListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NursingRecordAdapter: BaseQuickAdapter<NursingRecordListBean, BaseViewHolder>(R.layout.item_nursing_record_list) {

    override fun convert(helper: BaseViewHolder?, item: NursingRecordListBean?) {
        helper?.setText(R.id.tv_handle_man, String.format("处理人：%s", item?.nurseStaffName ?: ""))
        helper?.setText(R.id.tv_handle_date, String.format("处理时间：%s", item?.handleTime))
    }
}
