/*
 * Binds each GroupChatMemberBean into a member row showing the name and an avatar with a
 * role-based fallback image. Only members whose userType is 2 also get a verification badge and
 * rounded tag and stage labels. Every other type, or a null bean, has the badge and both labels
 * hidden.
 */
package com.qualeza.bloodsugar2.basicres.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils
import com.qualeza.bloodsugar2.basicres.bean.im.GroupChatMemberBean
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.noober.background.drawable.DrawableCreator

class GroupChatMemberListAdapter : BaseQuickAdapter<GroupChatMemberBean, BaseViewHolder>(R.layout.item_group_chat_member_list) {

    override fun convert(helper: BaseViewHolder, item: GroupChatMemberBean?) {
        bindMember(helper, item)
    }

    protected fun bindMember(helper: BaseViewHolder, bean: GroupChatMemberBean?) {
        helper.setText(R.id.tv_name, bean?.name ?: "")
        // With no roleId the default avatar falls back to logo_transparent.
        val defaultHeadRes = bean?.roleId?.let { RoleUtils.Role.avatarResIdOf(it) } ?: R.mipmap.logo_transparent
        if (bean?.headImg.isNullOrEmpty()) {
            // Without a headImg the default resource itself is loaded; otherwise headImg is loaded
            // with the default passed alongside it.
            ImageLoader.getInstance().load(mContext, defaultHeadRes, helper.getView<View>(R.id.iv_avatar) as ImageView)
        } else {
            ImageLoader.getInstance().load(mContext, bean?.headImg, defaultHeadRes, helper.getView<View>(R.id.iv_avatar) as ImageView)
        }
        // userType 2 is the only value that shows the badge; null or any other number hides it,
        // and the same test chooses the branch below.
        val isPrimaryUser = bean?.userType != null && bean.userType == 2
        helper.setGone(R.id.iv_authentication, isPrimaryUser)
        if (bean?.userType == null || bean.userType != 2) {
            helper.setGone(R.id.tv_tag, false)
            helper.setGone(R.id.tv_stage, false)
        } else {
            // Each label is shown only when its text is non-empty, but the text is set either way,
            // so a null packageName leaves a hidden, blank tag.
            helper.setGone(R.id.tv_tag, !bean.packageName.isNullOrEmpty())
            helper.setText(R.id.tv_tag, bean.packageName ?: "")
            val tagBg = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#6BC7AD"))
                    .setCornersRadius(DensityUtils.dp(2f))
                    .build()
            helper.getView<View>(R.id.tv_tag).setBackground(tagBg)
            helper.setGone(R.id.tv_stage, !bean.currentStageDesc.isNullOrEmpty())
            helper.setText(R.id.tv_stage, bean.currentStageDesc ?: "")
            // The stage label gets a light fill with a 0.5 dp border in the main color and the
            // tag's 2 dp corners; both drawables are rebuilt on every bind.
            val stageBg = DrawableCreator.Builder()
                    .setSolidColor(ColorUtils.parseColor("#F3FBF9"))
                    .setStrokeColor(ColorUtils.getColor(R.color.main))
                    .setStrokeWidth(DensityUtils.dp(0.5f))
                    .setCornersRadius(DensityUtils.dp(2f))
                    .build()
            helper.getView<View>(R.id.tv_stage).setBackground(stageBg)
        }
    }
}
