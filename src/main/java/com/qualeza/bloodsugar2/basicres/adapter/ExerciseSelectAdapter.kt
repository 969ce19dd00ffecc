package com.qualeza.bloodsugar2.basicres.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.exerciseplan.ExerciseItemListBean
import com.qualeza.bloodsugar2.common.util.ColorUtils

/**
 * The exercises to pick from, two a row: a picked one is shown in the main colour on a tinted
 * background, the others in grey.
 */
class ExerciseSelectAdapter(data: MutableList<ExerciseItemListBean>) :
    BaseQuickAdapter<ExerciseItemListBean, BaseViewHolder>(R.layout.item_exercise_select, data) {

    override fun convert(helper: BaseViewHolder, item: ExerciseItemListBean?) {
        val checked = item?.isCheck == ExerciseItemListBean.CHECKED
        helper.setText(R.id.tv_exercise_name, item?.name ?: "")
        helper.setTextColor(R.id.tv_exercise_name, ColorUtils.getColor(if (checked) R.color.main else R.color.font_gray_light_999999))
        helper.setBackgroundColor(R.id.tv_exercise_name, if (checked) 0x1A2196F3 else 0xFFF5F5F5.toInt())
    }
}
