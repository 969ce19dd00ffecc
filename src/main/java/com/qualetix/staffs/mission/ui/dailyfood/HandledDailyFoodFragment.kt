package com.qualetix.staffs.mission.ui.dailyfood

import com.qualetix.staffs.core.bean.mission.DailyFoodContent
import com.qualetix.staffs.mission.viewmodel.DailyFoodViewModel

/**
 * 已处理(HANDLED)
 */
class HandledDailyFoodFragment : BaseDailyFoodFragment() {
    /**
     * Fixes the status filter for this tab's list requests to HANDLED. The cast throws unless the
     * view model is a DailyFoodViewModel.
     */
    override fun setRequestParam() {
        //设置请求状态
        (currentViewModel() as DailyFoodViewModel).setStatus(DailyFoodContent.HANDLED.toString())
    }
}
