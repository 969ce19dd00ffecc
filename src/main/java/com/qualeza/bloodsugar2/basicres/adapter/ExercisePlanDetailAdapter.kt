/*
 * Binds each ExerciseBean into one exercise plan card with a numbered title, the intensity,
 * duration and frequency texts, and a nested list of recommended sports. convert hands every row
 * to fillPlanDetail, which either hides the nested RecyclerView or gives it a new
 * FlexboxLayoutManager and ExerciseItemAdapter filled with fitSports.
 */
package com.qualeza.bloodsugar2.basicres.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.exerciseplan.ExerciseBean
import com.qualeza.bloodsugar2.common.util.CollectionUtils

class ExercisePlanDetailAdapter : BaseQuickAdapter<ExerciseBean, BaseViewHolder>(R.layout.item_exercise_plan_detail_list) {

    override fun convert(helper: BaseViewHolder, item: ExerciseBean?) {
        fillPlanDetail(helper, item)
    }

    protected fun fillPlanDetail(helper: BaseViewHolder, bean: ExerciseBean?) {
        // 方案名称
        helper.setText(R.id.tv_plan_name, "运动方案" + (helper.layoutPosition + 1))
        // 强度
        helper.setText(R.id.tv_exercise_strength_value, bean?.intensityDesc ?: "")
        // 时长
        helper.setText(R.id.tv_exercise_time_value, bean?.durationDesc ?: "")
        // 频率
        helper.setText(R.id.tv_exercise_frequency_value, bean?.frequencyDesc ?: "")

        // 推荐运动
        if (CollectionUtils.isEmpty(bean?.fitSports)) {
            // With no recommended sports the nested list is set to GONE, so the card keeps no
            // blank space for it.
            helper.setGone(R.id.recv_exercise, false)
        } else {
            helper.setGone(R.id.recv_exercise, true)
            val recyclerView = helper.getView<RecyclerView>(R.id.recv_exercise)
            val exerciseItemAdapter = ExerciseItemAdapter()
            val manager = FlexboxLayoutManager(mContext)
            // Row direction with wrapping lays the sports out left to right and starts a new line
            // when one is full, and turning nested scrolling off stops the inner list from
            // scrolling on its own.
            manager.flexDirection = FlexDirection.ROW
            manager.justifyContent = JustifyContent.FLEX_START
            manager.flexWrap = FlexWrap.WRAP
            manager.alignItems = AlignItems.FLEX_START
            recyclerView.layoutManager = manager
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = exerciseItemAdapter
            exerciseItemAdapter.setNewData(bean?.fitSports)
        }
    }

}
