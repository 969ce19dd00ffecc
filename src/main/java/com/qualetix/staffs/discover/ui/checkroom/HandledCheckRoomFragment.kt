/*
 * Shows the handled check-room list: it keeps the base request parameters, adds mPatientId "2",
 * and passes a tapped row's position to onItemClick.
 */
package com.qualetix.staffs.discover.ui.checkroom

import com.qualetix.staffs.discover.viewmodel.CheckRoomVM
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 已处理
 */
class HandledCheckRoomFragment : BaseCheckRoomFragment() {

    override fun setRequestParam() {
        super.setRequestParam()
        currentViewModel()?.mPatientId = "2"
    }

    override fun initEvent() {
        super.initEvent()
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            onItemClick(position)
        }
    }
}
