/*
 * Binds each follow-up visit row from a Content item: avatar, patient and doctor names, visit
 * time, visit status and review status, each status with its own color. convert passes every bind
 * to bindSubsequentVisitItem. That method also decides whether the mark view shows, and sends taps
 * on the mark and the avatar to the adapter's child-click listener.
 */
package com.qualetix.staffs.mission.adapter

import android.graphics.Color
import android.widget.ImageView
import com.qualetix.staffs.core.bean.mission.Content
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SubsequentVisitDetailBean
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.ColorUtils

class SubsequentVisitAdapter : BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_subqequent_visit_list) {
    override fun convert(helper: BaseViewHolder?, item: Content?) {
        bindSubsequentVisitItem(helper, item)
    }

    protected fun bindSubsequentVisitItem(holder: BaseViewHolder?, content: Content?) {
        ImageLoader.getInstance().load(mContext, content?.headImg, holder?.getView<ImageView>(R.id.iv_avatar_pic))
        holder?.setText(R.id.tv_name, content?.name)
        holder?.setText(R.id.tv_doctor_name, String.format("所属医生：%s", content?.doctorName ?: ""))
        holder?.setText(R.id.tv_subsequent_date, String.format("复诊时间：%s", content?.furtherConsultationTime ?: ""))
        holder?.setText(R.id.tv_subsequent_status_value, content?.fcStatusDesc)
        // The visit status uses the main color only when fcStatus is "1". Any other value, null
        // included, falls back to gray.
        holder?.setTextColor(R.id.tv_subsequent_status_value, if (content?.fcStatus == "1") ColorUtils.getColor(R.color.main) else Color.parseColor("#FF666666"))
        // A null or unknown reviewStatus goes to the else branch and shows "-" in gray, so every
        // bind sets both the text and the color of a recycled row.
        when (content?.reviewStatus) {//审核状态
            SubsequentVisitDetailBean.SV_STATUS_AUDITING -> {
                holder?.setText(R.id.tv_audit_status_value, "审核中")
                holder?.setTextColor(R.id.tv_audit_status_value, ColorUtils.getColor(R.color.main))
            }
            SubsequentVisitDetailBean.SV_STATUS_REJECT -> {
                holder?.setText(R.id.tv_audit_status_value, "已拒绝")
                holder?.setTextColor(R.id.tv_audit_status_value, ColorUtils.parseColor("#F55252"))
            }
            SubsequentVisitDetailBean.SV_STATUS_PASS -> {
                holder?.setText(R.id.tv_audit_status_value, "已通过")
                holder?.setTextColor(R.id.tv_audit_status_value, ColorUtils.parseColor("#666666"))
            }
            else -> {
                holder?.setText(R.id.tv_audit_status_value, "-")
                holder?.setTextColor(R.id.tv_audit_status_value, ColorUtils.parseColor("#666666"))
            }
        }
        // setGone shows tv_mark only when remarkStatus is "0" and hides it for any other value,
        // including null.
        holder?.setGone(R.id.tv_mark, content?.remarkStatus == "0")
        holder?.addOnClickListener(R.id.tv_mark, R.id.iv_avatar_pic)
    }
}
