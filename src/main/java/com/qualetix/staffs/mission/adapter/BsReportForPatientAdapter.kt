/*
 * Fills each blood-glucose report row from one bean: the editor name, the quarter, a status label
 * colored by its text, an optional send time, a red dot, and two action buttons. The button labels
 * and visibility come from isCompletedData, isSended and packageTypeId. Both buttons are child
 * click targets, so the adapter's listener must read the same flags to learn which action a label
 * stood for.
 */
package com.qualetix.staffs.mission.adapter

import android.graphics.Color
import android.text.TextUtils
import com.qualetix.staffs.core.bean.mission.BsReportListForPatientBean
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 描述：血糖报告列表适配器
 */
class BsReportForPatientAdapter :
    BaseQuickAdapter<BsReportListForPatientBean, BaseViewHolder>(R.layout.item_bs_report_for_patient_list) {
    override fun convert(helper: BaseViewHolder?, item: BsReportListForPatientBean?) {
        helper?.setText(
            R.id.tv_modify_person_name, String.format(
                "编辑：%s", item?.nurseStaffName
                    ?: ""
            )
        )

        helper?.setText(
            R.id.tv_quarter, String.format(
                item?.quarter
                    ?: ""
            )
        )


        // String?.equals is null-safe, so a missing statusDisplay takes the orange branch like any
        // state other than 已发送.
        if (item?.statusDisplay.equals("已发送")) {
            helper?.setTextColor(R.id.tv_bs_report_status_value, mContext.resources.getColor(R.color.message_title_font))
            helper?.setText(R.id.tv_bs_report_status_value, item?.statusDisplay)
        } else {
            helper?.setTextColor(R.id.tv_bs_report_status_value, Color.parseColor("#FFB82C"))
            helper?.setText(R.id.tv_bs_report_status_value, item?.statusDisplay)
        }
        // The else branch clears the time so a recycled row never keeps the previous row's value.
        if (!TextUtils.isEmpty(item?.sendTime)) {
            helper?.setText(R.id.tv_bs_report_status_value_time, "(" + item?.sendTime + ")")
        } else {
            helper?.setText(R.id.tv_bs_report_status_value_time, "")
        }

        helper?.setGone(R.id.v_red_dot,item?.isCompletedData == "0") //isCompletedData为0时显示红点

        // Any value other than "1", null included, counts as incomplete, but the red dot needs
        // exactly "0"; a null flag shows 去完善 with no dot.
        if (item?.isCompletedData != "1") {
            helper?.setGone(R.id.tv_operate_btn_two, false)
            helper?.setText(R.id.tv_operate_btn_one, "去完善")
        } else {
            helper?.setGone(R.id.tv_operate_btn_two, true)
            // item is known non-null here, because a null item would have failed the
            // isCompletedData check.
            if (item.isSended != "1") {
                //未发送
                helper?.setText(R.id.tv_operate_btn_one, "编辑")
                helper?.setText(R.id.tv_operate_btn_two, "发送")
            } else {
                helper?.setText(R.id.tv_operate_btn_one, "查看")
                helper?.setText(R.id.tv_operate_btn_two, "修改")
            }

            // Package type "21" replaces the labels set just above: unsent shows 查看 and 发送, while
            // sent shows only 查看 and hides the second button.
            if (item.packageTypeId.equals("21")) {
                if (item.isSended != "1") {
                    helper?.setText(R.id.tv_operate_btn_one, "查看")
                    helper?.setText(R.id.tv_operate_btn_two, "发送")
                } else {
                    helper?.setText(R.id.tv_operate_btn_one, "查看")
                    helper?.setGone(R.id.tv_operate_btn_two, false)
                }
            }
        }

        helper?.addOnClickListener(R.id.tv_operate_btn_one, R.id.tv_operate_btn_two)
    }
}
