/*
 * Binds each plan version to a row showing the update time, then the staff name followed by 创建 or
 * 更新.
 */
package com.qualeza.bloodsugar2.basicres.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.exerciseplan.ExercisePlanListBean

/** Earlier exercise plans: when, and by whom, each was created or updated. */
class ExercisePlanHistoryAdapter :
    BaseQuickAdapter<ExercisePlanListBean, BaseViewHolder>(R.layout.item_exercise_plan_history) {
    override fun convert(helper: BaseViewHolder, item: ExercisePlanListBean) {
        helper.setText(R.id.tv_time, item.updatedTime.orEmpty())
        // isCreate 1 gives 创建; any other value gives 更新. A null name leaves only the leading
        // space.
        helper.setText(R.id.tv_creator, item.updateStaffName.orEmpty() + " " + if (item.isCreate() == 1) "创建" else "更新")
    }
}
