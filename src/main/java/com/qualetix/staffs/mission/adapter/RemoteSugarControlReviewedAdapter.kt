/*
 * Binds rows of reviewed remote sugar-control entries. It fills the same patient fields as the
 * completed list but ends with the finish time instead of the audit time, and only the avatar is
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

class RemoteSugarControlReviewedAdapter : BaseQuickAdapter<RemoteCotronalContent, BaseViewHolder>(R.layout.item_reviewed_list) {

    override fun convert(helper: BaseViewHolder?, item: RemoteCotronalContent?) {
        fillReviewedItem(helper, item)
    }

    protected fun fillReviewedItem(holder: BaseViewHolder?, content: RemoteCotronalContent?) {

        holder?.setText(R.id.tv_name, content?.displayName)

        ImageLoader.getInstance().load(mContext, content?.headImg, holder?.getView<View>(R.id.iv_avatar_pic) as ImageView)
        holder?.addOnClickListener(R.id.iv_avatar_pic)


        holder?.setText(R.id.tv_age, content?.age.toString() + "岁")
        holder?.setGone(R.id.tv_age, !TextUtils.isEmpty(content?.age))

        // Gender "1" shows the male icon and any other value the female one. The following line
        // hides the icon when gender is null or empty.
        holder?.setImageResource(R.id.iv_gender, if ("1" == content?.gender) R.drawable.ic_gender_male_2 else R.drawable.ic_gender_female_2)
        holder?.setGone(R.id.iv_gender, !TextUtils.isEmpty(content?.gender))


        holder?.setText(R.id.tv_enrollment_time, "入组时间：" + (content?.startedTime ?: ""))
        holder?.setText(R.id.tv_in_doctor, "所属医生：" + content?.doctorStaffName)
        holder?.setText(R.id.tv_status, content?.statusDesc)

        // Finish time falls back to an empty string, so a null value shows only the label.
        holder?.setText(R.id.tv_in_time, "处理时间：" + (content?.finishedTime ?: ""))


    }
}
