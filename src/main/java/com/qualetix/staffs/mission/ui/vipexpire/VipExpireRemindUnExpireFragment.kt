/*
 * Fixes the request's package type to "0" and, after each filter, copies its status to the host
 * activity's view model and refreshes that count.
 */
package com.qualetix.staffs.mission.ui.vipexpire

import com.qualetix.staffs.mission.viewmodel.VipExpireRemindVM

class VipExpireRemindUnExpireFragment : BaseVipExpireRemindFragment() {

    override fun setRequestParam() {

        currentViewModel().mPackageType = "0"
    }

    override fun filter() {
        super.filter()
        (activity as VipExpireRemindActivity).viewModel.mStatus=currentViewModel().mStatus
        (activity as VipExpireRemindActivity).viewModel.getCount(1)
    }

    override fun initEvent() {
        super.initEvent()

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
