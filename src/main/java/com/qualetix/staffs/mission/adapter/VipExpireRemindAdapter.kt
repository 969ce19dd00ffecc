/*
 * Binds VIP expiry reminder rows: avatar, names, expiry date with days left or overdue, package
 * label, scholarship progress and a remind button. convert passes each bind to
 * bindVipExpireRemindItem, where string flags choose each branch. isExpired picks the day label,
 * progress picks between a highlighted percentage with bonus amounts and a gray dash, and
 * isAllowRemind picks the button color and text. Taps on the avatar, the percentage and the remind
 * button go to the adapter's child-click listener.
 */
package com.qualetix.staffs.mission.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.qualetix.staffs.core.bean.mission.VipExpireRemindListBean
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.util.CommonUtils
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.noober.background.drawable.DrawableCreator

class VipExpireRemindAdapter : BaseQuickAdapter<VipExpireRemindListBean, BaseViewHolder>(R.layout.item_vip_expire_remind_list) {
    override fun convert(helper: BaseViewHolder?, item: VipExpireRemindListBean?) {
        bindVipExpireRemindItem(helper, item)
    }

    protected fun bindVipExpireRemindItem(holder: BaseViewHolder?, bean: VipExpireRemindListBean?) {
        ImageLoader.getInstance().load(mContext, bean?.headImg, holder?.getView<ImageView>(R.id.iv_avatar_pic))
        holder?.setText(R.id.tv_name, bean?.name)
        holder?.setText(R.id.tv_doctor_name, String.format("所属医生：%s", bean?.doctorName ?: ""))
        //过期时间
        val subSequence = bean?.expireTime?.substring(0, 10)
        // Only the first ten characters of expireTime are shown. A null expireTime leaves the
        // label with an empty value.
        holder?.setText(R.id.tv_expire_date, String.format("过期时间：%s", subSequence ?: ""))
        //如果在过期状态，剩余时间显示  [过期16天]
        if (bean?.isExpired == "1") {
            holder?.setText(R.id.tv_expire_left_day, "[过期${bean?.expiredDays}天]")
        } else {
            holder?.setText(R.id.tv_expire_left_day, "[${bean?.remainingDays}天后]")
        }

        holder?.setText(R.id.tv_grade_label, bean?.packageName)

        // Progress counts only when it is present and not "0". For example, "35" shows "35%"
        // underlined in the main color, plus the bonus pair. Null, empty or "0" shows "-" in gray
        // and hides the bonus view.
        if (!bean?.progress.isNullOrEmpty() && bean?.progress != "0") {
            holder?.setText(R.id.tv_scholarship_schedule_percent, "${bean?.progress}%")
            holder?.setTextColor(R.id.tv_scholarship_schedule_percent, mContext.resources.getColor(R.color.main))
            CommonUtils.setUnderline(holder?.getView(R.id.tv_scholarship_schedule_percent), true)

            holder?.setGone(R.id.tv_scholarship_schedule_value, true)
            holder?.setText(R.id.tv_scholarship_schedule_value, "（¥${bean?.patientBonus
                    ?: ""} / ¥${bean?.targetBonus ?: ""}）")

        } else {
            holder?.setText(R.id.tv_scholarship_schedule_percent, "-")
            holder?.setTextColor(R.id.tv_scholarship_schedule_percent, Color.parseColor("#666666"))
            holder?.setGone(R.id.tv_scholarship_schedule_value, false)
        }
        // isAllowRemind 为 1 时可以发起提醒
        // 圆角背景
        val drawable = DrawableCreator.Builder()
                .setSolidColor(if (bean?.isAllowRemind == "1") mContext.resources.getColor(R.color.main) else Color.parseColor("#CCCCCC"))
                .setCornersRadius(DensityUtils.dp2px(5f).toFloat()).build()
        // The rounded background is built again on each bind. It uses the main color when
        // isAllowRemind is "1" and light gray otherwise, with a 5dp corner radius converted to
        // pixels.
        holder?.getView<TextView>(R.id.tv_remind)?.background = drawable
        holder?.setText(R.id.tv_remind, if (bean?.isAllowRemind == "1") "提醒" else "已提醒")
        holder?.addOnClickListener(R.id.iv_avatar_pic, R.id.tv_scholarship_schedule_percent, R.id.tv_remind)

    }
}
