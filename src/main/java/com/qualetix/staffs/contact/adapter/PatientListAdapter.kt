/*
 * Binds one flat patient row: the name falls back to nickname when displayName is empty, followed
 * by the avatar, display time and an optional tag drawn as a rounded badge. Unlike the grouped
 * patient adapter, it keeps no letter index and reads no neighbouring rows.
 */
package com.qualetix.staffs.contact.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.contact.patient.Patient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.noober.background.drawable.DrawableCreator

class PatientListAdapter : BaseQuickAdapter<Patient, BaseViewHolder>(R.layout.item_patient_list_recycleview) {

    override fun convert(helper: BaseViewHolder?, item: Patient?) {
        helper?.setText(R.id.tv_name, if (TextUtils.isEmpty(item?.displayName)) {
            item?.nickname
        } else {
            item?.displayName
        })

        ImageLoader.getInstance().load(mContext, item?.headImg,
                helper?.getView<View>(R.id.iv_avatar) as ImageView)

        helper?.setText(R.id.tv_date, item?.displayTime)

        // The tag shows only when displayTag has text. Its background is green for colorCode "1"
        // and grey otherwise, with 2dp corners.
        helper?.setGone(R.id.tv_tag, !item?.displayTag.isNullOrEmpty())
        helper?.setText(R.id.tv_tag, item?.displayTag ?: "")

        val tagBg = DrawableCreator.Builder()
                .setSolidColor(ColorUtils.parseColor(if (item?.colorCode == "1") "#6BC7AD" else "#CCCCCC"))
                .setCornersRadius(DensityUtils.dp2px(2f).toFloat())
                .build();

        helper!!.getView<View>(R.id.tv_tag).setBackground(tagBg)
    }
}
