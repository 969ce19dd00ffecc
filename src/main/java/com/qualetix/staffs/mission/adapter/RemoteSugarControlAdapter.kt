/*
 * Binds rows of completed remote sugar-control entries. Name, avatar, age, gender icon, enrollment
 * time, doctor, status text and audit time are written as labelled text, and only the avatar is
 * registered for child clicks.
 */
package com.qualetix.staffs.mission.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.core.bean.mission.RemoteCotronalContent
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader

class RemoteSugarControlAdapter : BaseQuickAdapter<RemoteCotronalContent, BaseViewHolder>(R.layout.item_completed_list) {

    override fun convert(helper: BaseViewHolder?, item: RemoteCotronalContent?) {
        fillContentItem(helper, item)
    }

    protected fun fillContentItem(holder: BaseViewHolder?, content: RemoteCotronalContent?) {
        holder?.setText(R.id.tv_name, content?.displayName)
        ImageLoader.getInstance().load(mContext, content?.headImg, holder?.getView<View>(R.id.iv_avatar_pic) as ImageView)
        holder?.addOnClickListener(R.id.iv_avatar_pic)

        // A null age still yields text, "null" plus the suffix, but the next line hides the view
        // whenever age is null or empty, so that text never shows.
        holder?.setText(R.id.tv_age, content?.age.toString() + "岁")
        holder?.setGone(R.id.tv_age, !TextUtils.isEmpty(content?.age))

        // Only gender "1" picks the male icon, and any other value gets the female one. A null or
        // empty gender hides the icon.
        holder?.setImageResource(R.id.iv_gender, if ("1" == content?.gender) R.drawable.ic_gender_male_2 else R.drawable.ic_gender_female_2)
        holder?.setGone(R.id.iv_gender, !TextUtils.isEmpty(content?.gender))

        holder?.setText(R.id.tv_enrollment_time, "入组时间：" + (content?.startedTime ?: ""))
        holder?.setText(R.id.tv_in_doctor, "所属医生：" + content?.doctorStaffName)
        holder?.setText(R.id.tv_status, content?.statusDesc)

        holder?.setText(R.id.tv_in_time, "审核时间：" + (content?.auditTime ?: ""))
    }
}
