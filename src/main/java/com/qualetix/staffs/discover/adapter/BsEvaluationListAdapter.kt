/*
 * Binds a list of evaluation entries, each shown with one of two row layouts chosen from the
 * bean's item type. The remind button and the send-to-doctor button are styled from string flags.
 * BaseMultiItemQuickAdapter inflates the layout registered in init for each item type and calls
 * convert on every bind, which hands straight off to bindEvaluationItem. Taps on the child views
 * registered there are passed to whatever item-child click listener the screen sets on the
 * adapter.
 */
package com.qualetix.staffs.discover.adapter

import android.widget.ImageView
import android.widget.TextView
import com.qualetix.staffs.core.bean.discover.BsEvaluationListBean
import com.qualetix.staffs.discover.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.noober.background.drawable.DrawableCreator

class BsEvaluationListAdapter(data: MutableList<BsEvaluationListBean>?) : BaseMultiItemQuickAdapter<BsEvaluationListBean, BaseViewHolder>(data) {

    init {
        // item type 1: evaluation filled, 0: not yet filled
        addItemType(1, R.layout.item_bs_evaluation_filled)
        addItemType(0, R.layout.item_bs_evaluation_un_fill)
    }

    override fun convert(helper: BaseViewHolder?, item: BsEvaluationListBean?) {
        bindEvaluationItem(helper, item)
    }

    /**
     * Shared fields are set first, then the branch on itemViewType fills the views of that layout;
     * the status text is chosen from isFilled, an Int compared with 1, not from the view type.
     */
    protected fun bindEvaluationItem(helper: BaseViewHolder?, bean: BsEvaluationListBean?) {
        ImageLoader.getInstance().load(mContext, bean?.headImg, helper?.getView<ImageView>(R.id.iv_avatar_pic))
        helper?.setText(R.id.tv_name, bean?.name)
        helper?.setText(R.id.tv_status, if (bean?.isFilled == 1) "狀态：已填写" else "狀态：未填写")
        helper?.addOnClickListener(R.id.iv_avatar_pic)
        when (helper?.itemViewType) {
            0 -> {
                helper?.addOnClickListener(R.id.tv_remind_patient, R.id.tv_check)
                // Elvis binds tighter than ==, so this reads (isReminded ?: "") == "1"; only the
                // string "1" counts as reminded, while null or any other value shows the remind
                // prompt.
                helper?.setText(R.id.tv_remind_patient, if (bean?.isReminded ?: "" == "1") "已提醒" else "提醒患者")
                helper?.setTextColor(R.id.tv_remind_patient, ColorUtils.getColor(if (bean?.isReminded == "1") R.color.main else R.color.white))
                // The two states swap colours: reminded gives main-coloured text on a white fill,
                // otherwise white text on a main fill, with a 4dp radius and 1dp main stroke in
                // both. A new background is set on every bind, so a recycled row does not keep the
                // other state's look.
                val drawable = DrawableCreator.Builder()
                        .setSolidColor(ColorUtils.getColor(if (bean?.isReminded == "1") R.color.white else R.color.main))
                        .setCornersRadius(DensityUtils.dp2px(4F).toFloat())
                        .setStrokeWidth(DensityUtils.dp2px(1F).toFloat())
                        .setStrokeColor(ColorUtils.getColor(R.color.main))
                        .build()
                helper?.getView<TextView>(R.id.tv_remind_patient)?.background = drawable
            }
            1 -> {
                helper?.setText(R.id.tv_fill_date, "填写时间：${bean?.filledTime}")
                // setGone's boolean means visible, so the red dot below stays shown until
                // isNurseChecked is "1".
                helper?.addOnClickListener(R.id.tv_send_to_doctor, R.id.tv_check)
                //reddot
                helper?.setGone(R.id.tv_red_dot, bean?.isNurseChecked != "1")
                //sendToDoctor
                helper?.setText(R.id.tv_send_to_doctor, if (bean?.isSended == "1") "已发医生" else "发给医生")
                helper?.setTextColor(R.id.tv_send_to_doctor, ColorUtils.getColor(if (bean?.isSended == "1") R.color.main else R.color.white))
                // Same two-state styling as the remind button, keyed on isSended == "1".
                val drawable = DrawableCreator.Builder()
                        .setSolidColor(ColorUtils.getColor(if (bean?.isSended == "1") R.color.white else R.color.main))
                        .setCornersRadius(DensityUtils.dp2px(4F).toFloat())
                        .setStrokeWidth(DensityUtils.dp2px(1F).toFloat())
                        .setStrokeColor(ColorUtils.getColor(R.color.main))
                        .build()
                helper?.getView<TextView>(R.id.tv_send_to_doctor)?.background = drawable
            }
        }
    }
}
