/*
 * Shows the invalid check-room list by setting mPatientId "1" and mStatus "2" over the base
 * request parameters.
 */
package com.qualetix.staffs.discover.ui.checkroom

import com.qualetix.staffs.discover.viewmodel.CheckRoomVM

/**
 * 已失效
 */
class UnAvailCheckRoomFragment : BaseCheckRoomFragment() {

    override fun setRequestParam() {
        super.setRequestParam()
        currentViewModel()?.mPatientId = "1"
        currentViewModel()?.mStatus = "2"
    }
}
