package com.qualeza.bloodsugar2.basicres.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R

/** The sports recommended by one exercise scheme, one chip each. */
class ExerciseItemAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_exercise_item) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_exercise_name, item ?: "")
    }
}
