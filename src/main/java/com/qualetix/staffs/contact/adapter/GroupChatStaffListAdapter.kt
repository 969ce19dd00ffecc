/*
 * Binds each staff row in item_group_chat_staff_list: fillStaffItem sets the name, picks an avatar
 * and shows a selection icon from status. The avatar resource comes first from the role, then from
 * a transparent logo. It is used either as the image itself or alongside a remote headImg.
 */
package com.qualetix.staffs.contact.adapter

import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.core.bean.contact.groupchat.GroupChatStaffListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.ColorUtils

class GroupChatStaffListAdapter : BaseQuickAdapter<GroupChatStaffListBean, BaseViewHolder>(R.layout.item_group_chat_staff_list) {

    override fun convert(holder: BaseViewHolder?, staffListBean: GroupChatStaffListBean?) {
        fillStaffItem(holder, staffListBean)
    }

    protected fun fillStaffItem(holder: BaseViewHolder?, bean: GroupChatStaffListBean?) {
        holder?.setText(R.id.tv_name, bean?.staffName ?: "")
        // 按角色取默认头像，取不到时用透明 logo
        val resId: Int = (if (bean?.roleId != null) {
            RoleUtils.Role.avatarResIdOf(bean.roleId!!.toInt())
        } else {
            null
        }) ?: com.qualeza.bloodsugar2.basicres.R.mipmap.logo_transparent
        // With no headImg, the resource is shown directly; otherwise loadCircle gets the URL plus
        // resId.
        if (bean?.headImg.isNullOrEmpty()) {
            ImageLoader.getInstance().load(mContext, resId, holder?.getView<View>(com.qualeza.bloodsugar2.basicres.R.id.iv_avatar) as ImageView)
        } else {
            ImageLoader.getInstance().loadCircle(mContext, bean?.headImg,
                    resId, holder?.getView<View>(com.qualeza.bloodsugar2.basicres.R.id.iv_avatar) as ImageView)
        }
        // Only status "1" shows ic_checked_green; null or any other value shows ic_unchecked_grag.
        holder?.setImageDrawable(R.id.iv_select, ColorUtils.getDrawable(
                if (bean?.status == "1") R.mipmap.ic_checked_green else R.mipmap.ic_unchecked_grag))
    }
}
