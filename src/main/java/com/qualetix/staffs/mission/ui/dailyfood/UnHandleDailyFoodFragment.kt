package com.qualetix.staffs.mission.ui.dailyfood

import com.qualetix.staffs.core.bean.mission.DailyFoodContent
import com.qualetix.staffs.mission.vm.DailyFoodVM

/**
 * 未处理(UN_HANDLE)
 */
class UnHandleDailyFoodFragment : DailyFoodListFragment() {
    /**
     * Same as the handled tab, but list requests are filtered to UN_HANDLE. The cast throws unless
     * the view model is a DailyFoodVM.
     */
    override fun setRequestParam() {
        //设置请求状态
        (currentViewModel() as DailyFoodVM).status = DailyFoodContent.UN_HANDLE.toString()
    }
}
