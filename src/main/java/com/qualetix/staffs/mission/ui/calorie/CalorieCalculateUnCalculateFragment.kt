/*
 * Lists tasks with the view model's mCalDiaryItemId filter set to "1".
 */
package com.qualetix.staffs.mission.ui.calorie

/**
 * 功能：卡路里计算
 */
class CalorieCalculateUnCalculateFragment : BaseCalorieCalculateFragment() {

    override fun setRequestParam() {
        currentViewModel().mCalDiaryItemId = 1.toString()
    }

}
