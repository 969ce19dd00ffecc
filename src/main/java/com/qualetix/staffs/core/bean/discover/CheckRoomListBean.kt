/*
 * Describes one ward-round task row with no logic beyond getItemType, which hands the private
 * itemType to the adapter.
 */
package com.qualetix.staffs.core.bean.discover

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One online ward-round (在线查房) task; itemType is its state and picks the row layout. */
class CheckRoomListBean : MultiItemEntity {
    var roundsTaskId: String? = null
    var patientId: String? = null
    var displayName: String? = null
    var headImg: String? = null
    var age: String? = null
    var gender: String? = null
    var doctorName: String? = null
    var doctorAccId: String? = null
    var stage: String? = null
    var stageCount: String? = null
    var packageType: String? = null
    var packageName: String? = null
    var remindFrequency: String? = null
    var duration: String? = null
    var finishTime: String? = null
    var deadline: String? = null
    var submitTime: String? = null
    var auditTime: String? = null
    /**
     * Private with no setter, so only reflection-based deserialization such as Gson changes it. It
     * defaults to UN_HANDLE (1) when the JSON omits it, and any other number arrives unchanged as
     * the item type.
     */
    private var itemType: Int = UN_HANDLE

    override fun getItemType(): Int = itemType

    /**
     * Task states numbered 1 to 6, which getItemType returns as adapter item types.
     */
    companion object {
        const val UN_HANDLE = 1
        const val HANDLED = 2
        const val UN_AVAIL = 3
        const val AUDITING = 4
        const val AUDIT_FAIL = 5
        const val AUDIT_SUCCESS = 6
    }
}
