/*
 * Binds one historical questionnaire per row: its title, start date and fill progress, plus an
 * enable/disable toggle button. The button's fill colour, text colour and label all come from the
 * status field, so all three always agree for any status value. The button is registered as a
 * child click target, leaving the screen to handle the toggle.
 */
package com.qualetix.staffs.discover.adapter

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.qualetix.staffs.core.bean.discover.QuestionnaireHistoryListBean
import com.qualetix.staffs.discover.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.noober.background.drawable.DrawableCreator

/**
 *<pre>
 *     @desc   : 历史问卷列表Adapter
 *</pre>
 */
class QuestionnaireHistoryListAdapter : BaseQuickAdapter<QuestionnaireHistoryListBean, BaseViewHolder>(R.layout.item_questionnaire_history_list) {

    protected override fun convert(holder: BaseViewHolder?, bean: QuestionnaireHistoryListBean?) {
        bindQuestionnaireHistoryItem(holder, bean)
    }

    /**
     * 绑定历史问卷条目数据
     */
    private fun bindQuestionnaireHistoryItem(holder: BaseViewHolder?, bean: QuestionnaireHistoryListBean?) {
        holder?.setText(R.id.tv_questionnaire_name, bean?.title)
        holder?.setText(R.id.tv_date, bean?.startTime)

        // Shows submitted count over patient count, e.g. 3 of 10 gives "3/10". A null count prints
        // as "null" through the string template.
        holder?.setText(R.id.tv_fill_schedule, "${bean?.submitCount}/${bean?.patientCount}")

        // Status "1" gives a white fill inside the main-colour border. Any other status fills the
        // button with the main colour. The 12dp corner radius and 1dp border are converted to
        // pixels here.
        val drawable: Drawable = DrawableCreator.Builder()
                .setSolidColor(if ("1" == bean?.status) ColorUtils.getColor(R.color.white) else ColorUtils.getColor(R.color.main))
                .setCornersRadius(DensityUtils.dp2px(12f).toFloat())
                .setStrokeWidth(DensityUtils.dp2px(1f).toFloat())
                .setStrokeColor(ColorUtils.getColor(R.color.main))
                .build()

        // A fresh background is set on every bind, so a recycled row never keeps the previous
        // item's style.
        holder?.getView<TextView>(R.id.tv_operate_button)?.background = drawable
        holder?.setTextColor(R.id.tv_operate_button, if ("1" == bean?.status) ColorUtils.getColor(R.color.main) else ColorUtils.getColor(R.color.white))
        // Status "1" offers "停用" (disable); every other status, null included, offers "启用"
        // (enable).
        holder?.setText(R.id.tv_operate_button, if ("1" == bean?.status) "停用" else "启用")
        holder?.addOnClickListener(R.id.tv_operate_button)
    }
}
