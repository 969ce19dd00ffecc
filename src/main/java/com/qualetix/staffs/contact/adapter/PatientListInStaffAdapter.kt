/*
 * Binds rows of a staff member's patients into the same row layout as the flat patient list, but
 * fills the date from scanTime and the tag from packageName. The name falls back to nickname when
 * displayName is empty, and the avatar loads from headImg.
 */
package com.qualetix.staffs.contact.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.contact.patient.PatientInStaffBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.noober.background.drawable.DrawableCreator

class PatientListInStaffAdapter : BaseQuickAdapter<PatientInStaffBean, BaseViewHolder>(R.layout.item_patient_list_recycleview) {

    override fun convert(helper: BaseViewHolder?, item: PatientInStaffBean?) {
        helper?.setText(R.id.tv_name, if (TextUtils.isEmpty(item?.displayName)) {
            item?.nickname
        } else {
            item?.displayName
        })

        ImageLoader.getInstance().load(mContext, item?.headImg,
                helper?.getView<View>(R.id.iv_avatar) as ImageView)

        helper?.setText(R.id.tv_date, item?.scanTime)

        // The tag view is shown only when packageName has text. A colorCode of "1" gives a green
        // badge, and any other value gives a grey one.
        helper?.setGone(R.id.tv_tag, !item?.packageName.isNullOrEmpty())
        helper?.setText(R.id.tv_tag, item?.packageName ?: "")

        val tagBg = DrawableCreator.Builder()
                .setSolidColor(ColorUtils.parseColor(if (item?.colorCode == "1") "#6BC7AD" else "#CCCCCC"))
                .setCornersRadius(DensityUtils.dp2px(2f).toFloat())
                .build()

        helper!!.getView<View>(R.id.tv_tag).setBackground(tagBg)
    }
}
