/*
 * Fills one row of item_moment_message_list from a reply bean: avatar with a role number,
 * nickname, comment text and time; convert only forwards to bindItem. Deleted replies have their
 * text swapped for a deletion notice in light gray.
 */
package com.qualetix.staffs.bs.adapter

import com.qualetix.staffs.bs.R
import com.qualetix.staffs.core.bean.MessageReplyCommentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.widget.AvatarImageView
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.NumberUtils

class MomentMessageListAdapter : BaseQuickAdapter<MessageReplyCommentBean, BaseViewHolder>(R.layout.item_moment_message_list) {

    override fun convert(helper: BaseViewHolder?, item: MessageReplyCommentBean?) {
        bindItem(helper, item)
    }

    protected fun bindItem(holder: BaseViewHolder?, bean: MessageReplyCommentBean?) {
        val ivAvatar = holder?.getView<AvatarImageView>(R.id.iv_avatar)
        val avatarUrl: String? = bean?.headPortraitUrl
        val role = NumberUtils.parseIntSafe(bean?.businessRole)
        ivAvatar?.setAvatar(avatarUrl, role, null)
        holder?.setText(R.id.tv_name, bean?.nickname)
        holder?.setText(R.id.tv_comment, bean?.content)
        holder?.setText(R.id.tv_time, bean?.commentTime)
        // The literal is on the left, so a null bean or null isDeleted takes the else branch; both
        // branches set a color because recycled rows would otherwise keep the gray of an earlier
        // deleted reply.
        if ("1" == bean?.isDeleted) {
            holder?.setText(R.id.tv_comment, "该评论已删除")
            holder?.setTextColor(R.id.tv_comment, ColorUtils.getColor(R.color.font_gray_light_999999))
        } else {
            holder?.setTextColor(R.id.tv_comment, ColorUtils.getColor(R.color.font_black_333333))
        }
    }
}
