/*
 * Lists tasks with the view model's mCalDiaryItemId filter set to "3".
 */
package com.qualetix.staffs.mission.ui.calorie

/**
 * 功能：卡路里计算
 */
class CalorieCalculateCalculatedFragment : BaseCalorieCalculateFragment() {

    override fun setRequestParam() {
        currentViewModel().mCalDiaryItemId = 3.toString()
    }

}
