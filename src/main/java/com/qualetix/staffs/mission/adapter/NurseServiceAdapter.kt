/*
 * Binds one patient row of the nursing-service list: identity details, a package tag, the current
 * stage, and the stage and daily task progress. Every field is written on each bind, including
 * visibility and colours, so a recycled row keeps nothing from the patient it showed before. The
 * avatar and the two progress buttons send taps to the host's child-click listener, which decides
 * what opening the row means.
 */
package com.qualetix.staffs.mission.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.NurseServiceContent
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.noober.background.drawable.DrawableCreator

/**
 * 护理服务 患者项 列表 数据适配器
 */
class NurseServiceAdapter :
    BaseQuickAdapter<NurseServiceContent, BaseViewHolder>(R.layout.item_nurse_service_list) {
    override fun convert(holder: BaseViewHolder?, bean: NurseServiceContent?) {
        bindNurseService(holder, bean)
    }

    /**
     * 绑定 护理服务 数据
     * @param content NurseServiceContent 护理服务 患者项 数据
     */
    protected fun bindNurseService(
        holder: BaseViewHolder?,
        content: NurseServiceContent?
    ) {
        // 姓名/头像/性别/年龄
        holder?.setText(R.id.tv_name, content?.displayName)
        ImageLoader.getInstance().load(
            mContext, content?.headImg,
            holder?.getView<View>(R.id.iv_avatar_pic) as ImageView
        )
        // With BaseViewHolder.setGone, true shows the view and false removes it, so the age stays
        // hidden when it is null or empty.
        holder?.setGone(
            R.id.tv_age,
            content?.age?.isNotEmpty() == true
        )
        holder?.setText(R.id.tv_age, "${content?.age}岁")

        // 性别
        holder!!.setImageResource(
            R.id.iv_gender,
            if ("1" == content?.gender) R.drawable.ic_gender_male_2 else R.drawable.ic_gender_female_2
        )
        // 入组时间
        holder?.setText(R.id.tv_in_date, "入组时间：${content?.memberStartTime}")

        DrawableCreator.Builder()
            .setSolidColor(
                ColorUtils.parseColor(
                    if (content?.isRemissionCure == 1) "#F3FBF9" else "#FFF7E8"
                )
            )
            .setCornersRadius(DensityUtils.dp2px(2.0f).toFloat())
            .setStrokeWidth(DensityUtils.dp2px(0.5f).toFloat())
            .setStrokeColor(
                ColorUtils.parseColor(if (content?.isRemissionCure == 1) "#6BC7AD" else "#FFB82C")
            )
            .build()

        // 患者服务包和当前阶段
        holder.setVisible(R.id.tv_label_name, true)
        // Both labels are first set visible and then hidden below when needed, so a recycled row
        // hidden for an earlier patient shows again.
        holder.setVisible(R.id.tv_label, true)
        // The tag label is hidden when currentPeriod is null or empty, even though it shows
        // packageTagDesc when visible.
        if (TextUtils.isEmpty(content?.currentPeriod)) {
            holder.setVisible(R.id.tv_label, false)
        } else {
            holder?.setText(R.id.tv_label, content?.packageTagDesc)
            holder?.setTextColor(R.id.tv_label, ColorUtils.parseColor("#FFB82C"))
        }

        // Same rule for the stage label: an empty current period hides it instead of showing blank
        // text.
        if (TextUtils.isEmpty(content?.currentPeriod)) {
            holder.setVisible(R.id.tv_label_name, false)
        } else {
            holder?.setText(R.id.tv_label_name, content?.currentPeriod)
            holder?.setTextColor(R.id.tv_label_name, ColorUtils.parseColor("#6BC7AD"))
        }
        //阶段进度
        holder?.setText(R.id.tv_stage_schedule, content?.stageTaskDesc)
        // A finished stage task (flag 1) turns the text green and offers "查看". Any other value,
        // including null content, gives dark text and "去完成".
        if (content?.isStageTaskFinished == 1) {
            holder?.setTextColor(R.id.tv_stage_schedule, ColorUtils.parseColor("#00C88C"))
            holder?.setText(R.id.tv_stage_btn, "查看")
        } else {
            holder?.setTextColor(R.id.tv_stage_schedule, ColorUtils.parseColor("#333333"))
            holder?.setText(R.id.tv_stage_btn, "去完成")
        }
        //今日进度
        holder?.setText(R.id.tv_daily_schedule, content?.dailyTaskDesc)
        // The daily task follows the same rule as the stage task: flag 1 shows "查看", and anything
        // else shows "去完成".
        if (content?.isDailyTaskFinished == 1) {
            holder?.setTextColor(R.id.tv_daily_schedule, ColorUtils.parseColor("#00C88C"))
            holder?.setText(R.id.tv_daily_btn, "查看")
        } else {
            holder?.setTextColor(R.id.tv_daily_schedule, ColorUtils.parseColor("#333333"))
            holder?.setText(R.id.tv_daily_btn, "去完成")
        }

        // The host tells these taps apart by view id: the avatar, the stage button and the daily
        // button.
        holder?.addOnClickListener(R.id.iv_avatar_pic, R.id.tv_stage_btn, R.id.tv_daily_btn)
    }
}
