/*
 * Binds each DoctorScanCode row in item_doctor_scan_code_list_recycleview: convert delegates to
 * fillScanCodeItem, which sets name, avatar and scan time, then styles a signed or unsigned badge.
 * The badge text, outline and text color all follow one flag derived from isSigned. Both branches
 * build a fresh 1dp outline with 10dp corners and differ only in color.
 */
package com.qualetix.staffs.contact.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.contact.doctor.DoctorScanCode
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.noober.background.drawable.DrawableCreator

class DoctorScanCodeListAdapter : BaseQuickAdapter<DoctorScanCode, BaseViewHolder>(R.layout.item_doctor_scan_code_list_recycleview) {

    override fun convert(holder: BaseViewHolder?, scanCode: DoctorScanCode?) {
        fillScanCodeItem(holder, scanCode)
    }

    @SuppressLint("SetTextI18n")
    protected fun fillScanCodeItem(holder: BaseViewHolder?, code: DoctorScanCode?) {
        holder?.setText(R.id.tv_name, code?.name)
        // A missing headImg falls back to the bundled ic_avatar_doctor image.
        if (!TextUtils.isEmpty(code?.headImg)) {
            ImageLoader.getInstance().load(mContext, code?.headImg,holder?.getView<View>(R.id.iv_avatar) as ImageView)
        } else {
            ImageLoader.getInstance().load(mContext, R.mipmap.ic_avatar_doctor,holder?.getView<View>(R.id.iv_avatar) as ImageView)
        }
        holder?.setText(R.id.tv_time, code?.scanTime)
        // The nullable equals extension returns false for a null code or isSigned, so only the
        // exact string "1" counts as signed.
        val signed = code?.isSigned.equals("1")
        // From here holder must be non-null; after !! the smart cast lets the later calls use it
        // directly.
        holder!!.setText(R.id.tv_is_confirm, if (signed) "已签约" else "未签约")
        // Signed shows 已签约 with outline and text in R.color.main; unsigned shows 未签约 with a fixed
        // literal color for both.
        if (signed) {
            val drawable = DrawableCreator.Builder()
                    .setStrokeColor(mContext.resources.getColor(R.color.main))
                    .setStrokeWidth(DensityUtils.dp2px(1f).toFloat())
                    .setCornersRadius(DensityUtils.dp2px(10f).toFloat())
                    .build()
            holder.getView<View>(R.id.tv_is_confirm).background = drawable
            holder?.setTextColor(R.id.tv_is_confirm, mContext.resources.getColor(R.color.main))
        } else {
            val drawable = DrawableCreator.Builder()
                    .setStrokeColor(Color.parseColor("#FF999999"))
                    .setStrokeWidth(DensityUtils.dp2px(1f).toFloat())
                    .setCornersRadius(DensityUtils.dp2px(10f).toFloat())
                    .build()
            holder.getView<View>(R.id.tv_is_confirm).background = drawable
            holder?.setTextColor(R.id.tv_is_confirm, Color.parseColor("#FF999999"))
        }
    }
}
