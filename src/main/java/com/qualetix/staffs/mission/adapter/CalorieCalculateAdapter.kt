/*
 * Binds calorie-calculation task rows and picks one of three layouts by each bean's item type: 1
 * is not calculated, 3 is calculated and 2 is rejected. Every row gets the avatar, name and
 * creation time, so each layout must contain those views. The when block then fills the
 * type-specific views and click targets.
 */
package com.qualetix.staffs.mission.adapter

import android.widget.ImageView
import com.qualetix.staffs.core.bean.mission.CalorieCalculateListBean
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.SpanUtils

/**
 * 描述：热量计算任务列表——Adapter
 */
class CalorieCalculateAdapter(data: MutableList<CalorieCalculateListBean>?) :
    BaseMultiItemQuickAdapter<CalorieCalculateListBean, BaseViewHolder>(data) {
    /**
     * These numbers must match the item type each bean reports, or no layout is registered for
     * that type.
     */
    init {
        // 1：未计算，3：已计算，2：已拒绝
        addItemType(
            1,
            R.layout.item_calorie_calculate_un_calculate
        )
        addItemType(
            3,
            R.layout.item_calorie_calculate_calculated
        )
        addItemType(
            2,
            R.layout.item_calorie_calculate_reject
        )
    }

    override fun convert(helper: BaseViewHolder?, item: CalorieCalculateListBean?) {
        ImageLoader.getInstance().load(
            mContext,
            item?.patientHeadImg,
            helper?.getView<ImageView>(R.id.iv_avatar_pic)
        )
        helper?.setText(R.id.tv_name, item?.patientDisplayName)
        // A null taskStartTime shows as the text null, because string templates print null.
        helper?.setText(R.id.tv_create_date, "任务生成时间：${item?.taskStartTime}")
        helper?.addOnClickListener(R.id.iv_avatar_pic)

        // A null helper gives a null subject that matches no branch; inside the branches helper is
        // known to be non-null.
        when (helper?.itemViewType) {
            1 -> {
                // Only rows that are not yet calculated register the calculate button as a child
                // click target.
                helper?.addOnClickListener(R.id.tv_goto_calculate)
            }
            3 -> {
                helper.setText(R.id.tv_finish_date, "任务完成时间：${item?.taskFinishTime}")
                val statusText = SpanUtils().append("状态：")
                    .setForegroundColor(ColorUtils.parseColor("#666666")).append("已计算")
                    .setForegroundColor(ColorUtils.parseColor("#2ABC9C")).create()
                helper.setText(R.id.tv_status, statusText)
            }
            2 -> {
                // Rejected rows show the reason after the label, in a separate color.
                val statusText = SpanUtils().append("状态：已拒绝")
                    .setForegroundColor(ColorUtils.parseColor("#666666"))
                    .append("(存在无效数据)")
                    .setForegroundColor(ColorUtils.parseColor("#F55252")).create()
                helper.setText(R.id.tv_status, statusText)
            }
        }
    }
}
