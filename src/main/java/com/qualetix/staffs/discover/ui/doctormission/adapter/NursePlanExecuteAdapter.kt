/*
 * Binds each nursing plan row in a list, numbering plans by list position and filling status,
 * staff, type, frequency and remark from the bean. The finish button's look and clickability
 * depend on `status`. Only unfinished rows register the button as a click target.
 */
package com.qualetix.staffs.discover.ui.doctormission.adapter

import android.graphics.Color
import android.view.View

import com.qualetix.staffs.core.bean.discover.NursePlanExecuteListBean
import com.qualetix.staffs.discover.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.noober.background.drawable.DrawableCreator

class NursePlanExecuteAdapter : BaseQuickAdapter<NursePlanExecuteListBean, BaseViewHolder>(R.layout.item_nurse_plan_execute_list) {

    override fun convert(holder: BaseViewHolder?, item: NursePlanExecuteListBean?) {
        bindPlan(holder, item)
    }

    protected fun bindPlan(holder: BaseViewHolder?, bean: NursePlanExecuteListBean?) {
        // Numbers from 1 by adding one to the holder's adapter position, so the first row reads
        // "方案1".
        holder?.setText(R.id.tv_plan_name, String.format("方案%s", holder?.adapterPosition?.plus(1)))
        holder?.setText(R.id.tv_plan_status, bean?.statusDesc)
        holder?.setText(R.id.tv_execute_man, bean?.executingStaffName)
        holder?.setText(R.id.tv_plan_type, bean?.nursingTypeDesc)
        holder?.setText(R.id.tv_plan_frequency, bean?.frequency)
        holder?.setText(R.id.tv_remark, bean?.remark)
        // A `status` of "0" shows the mark-finished label on the main color and makes the button
        // clickable. Any other value shows the finished label on a fixed color with no click
        // registration here. Both backgrounds use 5dp rounded corners.
        if (bean?.status == "0") {
            val drawable = DrawableCreator.Builder().setSolidColor(mContext.resources.getColor(R.color.main))
                .setCornersRadius(DensityUtils.dp2px(5f).toFloat()).build()
            holder?.setText(R.id.tv_mark_finish, "标记完成")
            holder?.addOnClickListener(R.id.tv_mark_finish)
            holder?.getView<View>(R.id.tv_mark_finish)?.background = drawable
        } else {
            val drawable = DrawableCreator.Builder().setSolidColor(Color.parseColor("#FFCCCCCC"))
                .setCornersRadius(DensityUtils.dp2px(5f).toFloat()).build()
            holder?.setText(R.id.tv_mark_finish, "已完成")
            holder?.getView<View>(R.id.tv_mark_finish)?.background = drawable
        }
    }
}
