/*
 * Binds each Doctor row in item_doctor_filter: convert hands off to fillDoctorItem, which sets the
 * name, a one-line hospital, department and title summary, the avatar and the community tag. Every
 * read uses safe calls, so a null doctor gives empty text and the default avatar.
 */
package com.qualetix.staffs.contact.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.core.bean.contact.doctor.Doctor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader

class DoctorFilterAdapter : BaseQuickAdapter<Doctor, BaseViewHolder>(R.layout.item_doctor_filter) {

    override fun convert(holder: BaseViewHolder?, doctor: Doctor?) {
        fillDoctorItem(holder, doctor)
    }

    protected fun fillDoctorItem(holder: BaseViewHolder?, doctor: Doctor?) {
        holder?.setText(R.id.tv_avater, doctor?.name)
        // Empty parts are dropped, and each later part gets a two-space lead: hospital "A", no
        // department and title "B" give "A  B". With no hospital, the text starts with two spaces.
        holder?.setText(R.id.tv_doctor_info, "${if (TextUtils.isEmpty(doctor?.hospitalName)) "" else "${doctor?.hospitalName}"}" +
                "${if (TextUtils.isEmpty(doctor?.hospitalDepartmentName)) "" else "  ${doctor?.hospitalDepartmentName}"}" +
                "${if (TextUtils.isEmpty(doctor?.jobTitleName)) "" else "  ${doctor?.jobTitleName}"}")
        val imageView = holder?.getView<ImageView>(R.id.iv_header_pic)
        if (!TextUtils.isEmpty(doctor?.headImg)) {
            ImageLoader.getInstance().load(mContext, doctor?.headImg,imageView)
        } else {
            ImageLoader.getInstance().load(mContext, R.mipmap.ic_avatar_doctor,imageView)
        }
        // Visible only when isCmnt equals "1". Otherwise it is made invisible but still takes its
        // space.
        holder?.setVisible(R.id.tv_iscommunity, doctor?.isCmnt == "1")
    }

}
