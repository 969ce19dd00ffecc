/*
 * Lists tasks with the view model's mCalDiaryItemId filter set to "2".
 */
package com.qualetix.staffs.mission.ui.calorie

/**
 * 功能：卡路里计算
 */
class CalorieCalculateRejectFragment : BaseCalorieCalculateFragment() {

    override fun setRequestParam() {
        currentViewModel().mCalDiaryItemId = 2.toString()
    }

}
