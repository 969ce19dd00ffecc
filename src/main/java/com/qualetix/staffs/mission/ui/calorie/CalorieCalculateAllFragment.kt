/*
 * Lists all tasks by clearing the view model's mCalDiaryItemId filter.
 */
package com.qualetix.staffs.mission.ui.calorie

/**
 * 功能：卡路里计算
 */
class CalorieCalculateAllFragment : BaseCalorieCalculateFragment() {

    override fun setRequestParam() {
        currentViewModel().mCalDiaryItemId = ""
    }

}
