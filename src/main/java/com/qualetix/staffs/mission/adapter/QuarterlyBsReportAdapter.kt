/*
 * Binds rows of quarterly blood-sugar reports. Each row gets the avatar, a shortened name, the
 * doctor, quarter, package name and status text, and the status is coloured. The two action
 * buttons are labelled and shown or hidden from the completion flag, the sent flag and the package
 * type code. Both buttons and the avatar are registered for child clicks, which the adapter's
 * child-click listener receives.
 */
package com.qualetix.staffs.mission.adapter

import android.graphics.Color
import android.widget.ImageView
import com.qualetix.staffs.core.bean.mission.QuarterlyBsReportListBean
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.noober.background.view.BLTextView

class QuarterlyBsReportAdapter : BaseQuickAdapter<QuarterlyBsReportListBean, BaseViewHolder>(R.layout.item_quarterly_bs_report_list) {


    override fun convert(helper: BaseViewHolder?, item: QuarterlyBsReportListBean?) {
        fillReportItem(helper, item)
    }

    protected fun fillReportItem(holder: BaseViewHolder?, bean: QuarterlyBsReportListBean?) {

        ImageLoader.getInstance().load(mContext, bean?.headImg, holder?.getView<ImageView>(R.id.iv_avatar_pic))
        // Names longer than seven characters are cut to the first seven plus "...", so a
        // nine-character name shows seven characters and the ellipsis. A null name counts as
        // length zero and is set as it is.
        if ((bean?.name?.length ?: 0) > 7) {
            holder?.setText(R.id.tv_name, "" + bean?.name!!.substring(0, 7) + "...")
        } else {
            holder?.setText(R.id.tv_name, bean?.name)
        }
        holder?.setText(R.id.tv_doctor_name, String.format("所属医生：%s", bean?.doctorName ?: ""))
        holder?.setText(R.id.tv_bs_report_date, String.format("季度：%s", bean?.quarter ?: ""))
        holder?.setText(R.id.tv_bs_report_status_value, bean?.statusDisplay ?: "")
        holder?.getView<BLTextView>(R.id.tv_package_name)?.setText(bean?.packageName)


        // Elvis binds tighter than ==, so a null status is compared as the empty string and gets
        // the second colour. Only the two pending statuses, awaiting send and awaiting completion,
        // get the first colour.
        if (bean?.statusDisplay ?: "" == "待发送" || bean?.statusDisplay ?: "" == "待完善") {
            holder?.setTextColor(R.id.tv_bs_report_status_value, Color.parseColor("#FFB82C"))
        } else {
            holder?.setTextColor(R.id.tv_bs_report_status_value, Color.parseColor("#00C88C"))
        }
        //未进行数据完善
        if (bean?.isCompletedData != "1") {
            // Any value other than "1", including null, counts as not completed. The second button
            // is hidden and the first becomes the "complete the data" action.
            holder?.setGone(R.id.tv_operate_btn_two, false)
            holder?.setText(R.id.tv_operate_btn_one, "去完善")
        } else {
            //进行了数据完善(两个按钮都是显示)
            holder?.setGone(R.id.tv_operate_btn_two, true)
            //没有发送出去
            if (bean?.isSended != "1") {
                holder?.setText(R.id.tv_operate_btn_one, "编辑")
                holder?.setText(R.id.tv_operate_btn_two, "发送")
            } else {
                //已经发送出去(两个按钮都是显示)
                holder?.setText(R.id.tv_operate_btn_one, "查看")
                holder?.setText(R.id.tv_operate_btn_two, "修改")
            }

            //套餐类型编码以21开头
            if (bean!!.packageTypeId.startsWith("21")) {
                //没有发送出去
                if (bean?.isSended != "1") {
                    // A package code starting with "21" overrides the labels set just above.
                    // Unsent shows view and send, and sent shows view alone; for example, a sent
                    // "2105" package ends with one button.
                    holder?.setText(R.id.tv_operate_btn_one, "查看")
                    holder?.setText(R.id.tv_operate_btn_two, "发送")
                } else {
                    //已经发送出去(只显示一个按钮)
                    holder?.setText(R.id.tv_operate_btn_one, "查看")
                    holder?.setGone(R.id.tv_operate_btn_two, false)
                }
            }
        }
        holder?.addOnClickListener(R.id.tv_operate_btn_one, R.id.tv_operate_btn_two, R.id.iv_avatar_pic)
    }
}
