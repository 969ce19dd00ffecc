/*
 * Binds each diary food entry into a row: a picture with a fallback image, name, amount, calories,
 * a source label, and patient and nurse remarks. Parts of the row are hidden by status and by
 * which remarks are present.
 */
package com.qualetix.staffs.mission.adapter

import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.core.bean.mission.DiaryItem
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader

/**
 * 描述：摄入热量详情列表适配器
 */
class CalorieDetailsAdapter :
    BaseQuickAdapter<DiaryItem, BaseViewHolder>(R.layout.item_calorie_details_list) {
    override fun convert(helper: BaseViewHolder?, item: DiaryItem?) {
        ImageLoader.getInstance().load(
            mContext,
            item?.imgUrl,
            helper?.getView<View>(R.id.iv_calorie_pic) as ImageView,
            5,
            R.mipmap.ic_calorie_default
        )
        helper?.setText(R.id.tv_calorie_food_name, item?.foodName)
        helper?.setText(R.id.tv_calorie_food_weight, "本次摄入约${item?.quantity}${item?.unit}")

        // Status 2 swaps the calorie group for the no-avail marker, and these two calls keep
        // exactly one of them visible.
        helper?.setGone(R.id.group_calorie, item?.status != 2)
        helper?.setGone(R.id.iv_no_avail, item?.status == 2)
        helper?.setText(R.id.tv_food_calorie, "${item?.calorie}千卡")
        helper?.setText(R.id.tv_remark, "备注：" + (item?.patientRemark ?: ""))

        helper?.setGone(R.id.group_remark, !item?.patientRemark.isNullOrEmpty())
        helper?.setText(R.id.tv_careleader_remark, "护士备注：" + (item?.nurseRemark ?: ""))

        helper?.setGone(R.id.tv_careleader_remark, !item?.nurseRemark.isNullOrEmpty())
        // The divider is hidden only when a patient remark exists without a nurse remark: both
        // empty or a nurse remark present shows it, and patient-only hides it.
        helper?.setGone(
            R.id.v_line01,
            item?.nurseRemark.isNullOrEmpty() && item?.patientRemark.isNullOrEmpty() || !item?.nurseRemark.isNullOrEmpty()
        )

        // The label starts empty so that a null or unlisted inputType clears any label left on a
        // recycled row.
        var type = ""
        when (item?.inputType) {
            1 -> {
                type = "（来自 智能识别）"
            }
            2 -> {
                type = "（来自 食品库匹配）"
            }
            3 -> {
                type = "（来自 人工识别）"
            }
        }
        helper?.setText(R.id.tv_calorie_type, type)

        helper?.addOnClickListener(R.id.iv_calorie_pic)
    }
}
