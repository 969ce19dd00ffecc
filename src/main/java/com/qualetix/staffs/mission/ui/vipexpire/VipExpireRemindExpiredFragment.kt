/*
 * Expired-member tab: sets mPackageType to "1" before loading. On filter, it copies the chosen
 * mStatus to the host activity's view model and asks it for the expired count with getCount(2).
 */
package com.qualetix.staffs.mission.ui.vipexpire

import com.qualetix.staffs.mission.viewmodel.VipExpireRemindVM

/**
 * 会员已到期的提醒列表
 */
class VipExpireRemindExpiredFragment : BaseVipExpireRemindFragment() {
    override fun setRequestParam() {
        (currentViewModel() as VipExpireRemindVM).mPackageType = "1"
    }

    override fun filter() {
        super.filter()
        (activity as VipExpireRemindActivity).viewModel.mStatus =
            (currentViewModel() as VipExpireRemindVM).mStatus
        //获取已经到期的数量
        (activity as VipExpireRemindActivity).viewModel.getCount(2)
    }

    override fun initEvent() {
        super.initEvent()
    }
}
