/*
 * Binds VIP renewal tasks in two row layouts, unhandled and handled, selected by the bean's item
 * type. convert passes each bind to bindCheckRoomVipRenewItem. That method fills the shared
 * patient, doctor and renewal-time fields, then the state's own task date. For unhandled rows it
 * also registers the go-to-handle button.
 */
package com.qualetix.staffs.discover.adapter

import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.core.bean.discover.CheckRoomVipRenewListBean
import com.qualetix.staffs.discover.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader

class CheckRoomVipRenewAdapter(data: MutableList<CheckRoomVipRenewListBean>?) : BaseMultiItemQuickAdapter<CheckRoomVipRenewListBean, BaseViewHolder>(data) {

    init {
        addItemType(CheckRoomVipRenewListBean.UN_HANDLE, R.layout.item_check_room_vip_renew_un_handle)
        addItemType(CheckRoomVipRenewListBean.HANDLED, R.layout.item_check_room_vip_renew_handled)
    }

    override fun convert(helper: BaseViewHolder?, item: CheckRoomVipRenewListBean?) {
        bindCheckRoomVipRenewItem(helper, item)
    }

    protected fun bindCheckRoomVipRenewItem(helper: BaseViewHolder?, bean: CheckRoomVipRenewListBean?) {
        helper?.setText(R.id.tv_name, bean?.displayName)
        ImageLoader.getInstance().load(mContext, bean?.headImg, helper?.getView<View>(R.id.iv_avatar_pic) as ImageView)
        // Age text is empty when age is null or empty, otherwise the value with the age suffix;
        // the view is never hidden here, unlike the check-room list.
        helper?.setText(R.id.tv_age, if (bean?.age?.isEmpty() == false) "${bean?.age}岁" else "")
        // Only "1" picks the male icon; null or any other value shows the female one.
        helper?.setImageResource(R.id.iv_gender, if ("1" == bean?.gender) R.drawable.ic_gender_male_2 else R.drawable.ic_gender_female_2)
        helper?.setText(R.id.tv_doctor, "所属医生：${bean?.doctorName ?: ""}")
        helper?.setText(R.id.tv_renew_date, "续费时间：${bean?.createdTime ?: ""}")
        helper?.addOnClickListener(R.id.iv_avatar_pic)
        // The avatar click above is registered in both states, but tv_goto_handle is registered
        // only for unhandled rows.
        when (helper?.itemViewType) {
            CheckRoomVipRenewListBean.UN_HANDLE -> {
                helper?.setText(R.id.tv_mission_start_date, "任务生成时间：${bean?.startTime ?: ""}")
                helper?.addOnClickListener(R.id.tv_goto_handle)
            }
            CheckRoomVipRenewListBean.HANDLED -> {
                helper?.setText(R.id.tv_mission_finish_date, "任务完成时间：${bean?.finishTime ?: ""}")
            }
        }
    }
}
