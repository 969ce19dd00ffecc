/*
 * Binds each group-chat patient row: convert passes to fillPatientItem, which fills name, avatar
 * and join time, then two optional tags and a selection icon. Each tag is shown only when its text
 * is non-empty, and each gets a freshly built rounded drawable on every bind. The selection icon
 * depends on teamAccId first and isChecked second.
 */
package com.qualetix.staffs.contact.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.core.bean.contact.groupchat.GroupChatPatientContent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.noober.background.drawable.DrawableCreator

/**
 * @description: 群聊患者列表
 */

class GroupChatPatientListAdapter : BaseQuickAdapter<GroupChatPatientContent, BaseViewHolder>(R.layout.item_group_chat_patient_list) {

    override fun convert(holder: BaseViewHolder?, patientContent: GroupChatPatientContent?) {
        fillPatientItem(holder, patientContent)
    }

    protected fun fillPatientItem(holder: BaseViewHolder?, content: GroupChatPatientContent?) {
        // displayName wins when non-empty; otherwise nickname is used, and "" when that is null
        // too.
        holder?.setText(R.id.tv_name, if (TextUtils.isEmpty(content?.displayName)) (content?.nickname
                ?: "") else content?.displayName)
        // No fallback image is chosen here; headImg is passed as is, even when null or empty.
        ImageLoader.getInstance().load(mContext, content?.headImg, holder?.getView<View>(R.id.iv_avatar) as ImageView)
        holder?.setText(R.id.tv_date, "入组时间：${content?.displayTime ?: ""}")
        // setGone takes a visible flag, so the tag shows only when packageName is non-empty and is
        // removed from layout otherwise. The same rule drives tv_stage below.
        holder!!.setGone(R.id.tv_tag, !content?.packageName.isNullOrEmpty() as Boolean)
        holder?.setText(R.id.tv_tag, content?.packageName ?: "")
        val packageTagDrawable = DrawableCreator.Builder()
                .setSolidColor(ColorUtils.parseColor("#6BC7AD"))
                .setCornersRadius(DensityUtils.dp2px(2f).toFloat())
                .build()
        holder.getView<View>(R.id.tv_tag).background = packageTagDrawable
        holder?.setGone(R.id.tv_stage, !content?.currentStageDesc.isNullOrEmpty() as Boolean)
        holder?.setText(R.id.tv_stage, content?.currentStageDesc ?: "")
        val stageDrawable = DrawableCreator.Builder()
                .setSolidColor(ColorUtils.parseColor("#F3FBF9"))
                .setStrokeColor(ColorUtils.getColor(R.color.main))
                .setStrokeWidth(DensityUtils.dp2px(0.5f).toFloat())
                .setCornersRadius(DensityUtils.dp2px(2f).toFloat())
                .build()
        holder.getView<View>(R.id.tv_stage).background = stageDrawable
        // With no teamAccId, the icon reflects isChecked: 1 is checked, anything else is
        // unchecked. Any row with a teamAccId always shows ic_checked_grag, whatever isChecked
        // holds.
        if (TextUtils.isEmpty(content?.teamAccId)) {
            holder?.setImageDrawable(R.id.iv_select, ColorUtils.getDrawable(if (content?.isChecked == 1) R.mipmap.ic_checked_green else R.mipmap.ic_unchecked_grag))
        } else {
            holder?.setImageDrawable(R.id.iv_select, ColorUtils.getDrawable(R.mipmap.ic_checked_grag))
        }
    }
}
