/*
 * Maps one RWCI cycle-summary row. getItemType returns status directly, so the row layout follows
 * UN_HANDLE (0) or HANDLED (1).
 */
package com.qualetix.staffs.core.bean.discover

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One RWCI (stable-sugar comprehensive intervention) cycle summary; status is UN_HANDLE or HANDLED. */
class RwciContent : MultiItemEntity {
    var patientId: String? = null
    var cycleSummaryId: String? = null
    var displayName: String? = null
    var headImg: String? = null
    var age: String? = null
    var gender: String? = null
    var doctorStaffName: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var cycleMonths: String? = null
    var finishedTime: String? = null
    /**
     * Defaults to UN_HANDLE when the JSON omits status; any other number passes through as the
     * item type.
     */
    var status: Int = UN_HANDLE

    override fun getItemType(): Int = status

    companion object {
        const val UN_HANDLE = 0
        const val HANDLED = 1
    }
}
