package com.qualetix.staffs.core.bean.discover

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A ward-round task made by a patient's VIP renewal; status is UN_HANDLE or HANDLED. */
class CheckRoomVipRenewListBean : MultiItemEntity {
    var roundsTaskId: String? = null
    var patientId: String? = null
    var displayName: String? = null
    var headImg: String? = null
    var age: String? = null
    var gender: String? = null
    var doctorName: String? = null
    var createdTime: String? = null
    var startTime: String? = null
    var finishTime: String? = null
    var status: Int = UN_HANDLE

    override fun getItemType(): Int = status

    companion object {
        const val UN_HANDLE = 0
        const val HANDLED = 1
    }
}
