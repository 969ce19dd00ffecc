package com.qualetix.staffs.mission.ui.calorie.match

import android.app.Activity
import android.content.Intent
import com.qualetix.staffs.core.bean.mission.CalorieMatchListBean
import com.qualeza.bloodsugar2.basicres.ui.PhotoWithTextBrowserActivity
import com.qualeza.bloodsugar2.common.util.GsonUtils

/**
 * Calorie matches from earlier manual (nurse) calculations of the same food.
 */
open class CMManualFragment : BaseCalorieMatchFragment() {

    open val listType = CalorieMatchListBean.MANUAL

    override fun setRequestParam() {
        currentViewModel().mListType = listType
    }

    override fun processData(list: List<CalorieMatchListBean>): List<CalorieMatchListBean> {
        list.forEach { it.itemType = listType }
        return list
    }

    /** The picked food's name and calorie (per 100 units) go back to the calorie save page. */
    override fun setResultData(position: Int) {
        val item = mAdapter.data[position]
        activity?.setResult(Activity.RESULT_OK, Intent()
            .putExtra("foodName", item.foodName ?: item.name)
            .putExtra("calorie", item.calorie))
    }

    override fun showImage(position: Int) {
        PhotoWithTextBrowserActivity.start(requireActivity(), GsonUtils.toJson(mAdapter.data), position)
    }
}
