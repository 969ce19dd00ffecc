/*
 * Binds each GroupChatContent into a group row showing its name, icon, creation time and a status
 * label. When the current user's role is nurse, it also swaps the row's group chat icon for a
 * green one. The role comes from a GroupChatService looked up through ARouter on every bind.
 */
package com.qualeza.bloodsugar2.basicres.adapter

import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basic.service.service.GroupChatService
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils
import com.qualeza.bloodsugar2.basicres.bean.im.GroupChatContent
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.ColorUtils

class GroupChatListAdapter : BaseQuickAdapter<GroupChatContent, BaseViewHolder>(R.layout.item_group_chat_list) {

    override fun convert(helper: BaseViewHolder?, item: GroupChatContent?) {
        bindChatItem(helper, item)
    }

    protected fun bindChatItem(holder: BaseViewHolder?, content: GroupChatContent?) {
        holder?.setText(R.id.tv_name, content?.teamName ?: "")
        ImageLoader.getInstance().load(mContext, content?.teamIcon, holder?.getView<View>(R.id.iv_avatar) as ImageView)
        holder?.setText(R.id.tv_create_date, "创建时间：" + (content?.createdTime ?: ""))
        // The status label is visible only when status equals "0"; any other value, null included,
        // sets it to GONE.
        holder?.setGone(R.id.tv_status, content?.status == "0")

        val service = ARouter.getInstance().build("/GroupChat/GroupChatServiceImpl").navigation() as GroupChatService
        // Only the nurse role id changes the icon; for any other role iv_group_chat is left
        // untouched here.
        if (service.getRoleCode() == RoleUtils.Role.NURSE.getId()) {
            holder?.setImageDrawable(R.id.iv_group_chat, ColorUtils.getDrawable(R.mipmap.ic_group_chat_green))
        }
    }
}
