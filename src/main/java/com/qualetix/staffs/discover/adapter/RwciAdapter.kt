/*
 * Shows RWCI records in two row layouts, untreated and treated, chosen by each item's type. Both
 * kinds share one bind path that fills the name, avatar, age, gender icon, doctor, date range and
 * duration. Only treated rows go on to show a handling time.
 */
package com.qualetix.staffs.discover.adapter

import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.core.bean.discover.RwciContent
import com.qualetix.staffs.discover.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader

/**
 * <p>医生处理的RWCI和未处理的RWCI列表Adapter</p>
 */
class RwciAdapter(data: MutableList<RwciContent>?) : BaseMultiItemQuickAdapter<RwciContent, BaseViewHolder>(data) {

    /**
     * Maps each item type constant to its layout; BaseMultiItemQuickAdapter picks the layout from
     * the type each RwciContent reports.
     */
    init {
        addItemType(RwciContent.UN_HANDLE, R.layout.item_rwci_un_handle)
        addItemType(RwciContent.HANDLED, R.layout.item_rwci_handled)
    }

    override fun convert(holder: BaseViewHolder?, rwciContent: RwciContent?) {
        bindRwciItem(holder, rwciContent)
    }

    private fun bindRwciItem(holder: BaseViewHolder?, rwciContent: RwciContent?) {
        holder?.setText(R.id.tv_name, rwciContent?.displayName)
        ImageLoader.getInstance().load(mContext, rwciContent?.headImg, holder?.getView<View>(R.id.iv_avatar_pic) as ImageView)

        // The age view is shown only when the age is non-empty; otherwise it is set to GONE.
        holder?.setGone(R.id.tv_age, rwciContent?.age?.isNotEmpty() == true)
        holder?.setText(R.id.tv_age, "${rwciContent?.age}岁")

        // Gender "1" shows the male icon; any other value, null included, shows the female one.
        holder.setImageResource(R.id.iv_gender, if ("1" == rwciContent?.gender) R.drawable.ic_gender_male_2 else R.drawable.ic_gender_female_2)

        holder.setText(R.id.tv_doctor,"所属医生：${rwciContent?.doctorStaffName?:""}")

        // RWCIS起止日期
        if (!rwciContent?.startTime.isNullOrEmpty() && !rwciContent?.endTime.isNullOrEmpty()) {
            // Keeps the first ten characters of each time, such as the date part of a "yyyy-MM-dd
            // HH:mm:ss" value. This requires both strings to be at least that long.
            holder?.setText(R.id.tv_start_end_date, "RWCIS起止时间：${rwciContent?.startTime?.subSequence(0, 10)} 至 ${rwciContent?.endTime?.subSequence(0, 10)}")
        } else {
            // Cleared so a recycled row doesn't show another item's range.
            holder?.setText(R.id.tv_start_end_date, "")
        }

        holder?.setText(R.id.tv_rwci_duration, "RWCIS时长：${rwciContent?.cycleMonths}个月")

        holder?.addOnClickListener(R.id.iv_avatar_pic)

        // Untreated rows need nothing more; treated rows add the finish time, or an empty value
        // when it is missing.
        when (holder?.itemViewType) {
            RwciContent.UN_HANDLE -> Unit
            RwciContent.HANDLED -> holder.setText(R.id.tv_handle_date, "处理时间：${rwciContent?.finishedTime ?: ""}")
        }
    }
}
