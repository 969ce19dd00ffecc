package com.qualetix.staffs.mission.ui.calorie.match

import com.qualetix.staffs.core.bean.mission.CalorieMatchListBean

/**
 * Calorie matches from the food database.
 */
class CMFoodDatabaseFragment : CMManualFragment() {
    override val listType = CalorieMatchListBean.FOOD_DATABASE
}
