package com.qualetix.staffs.core.business.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.message.SysMsgListBeanV2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.DateUtils

class SysMsgAdapter :
    BaseQuickAdapter<SysMsgListBeanV2, BaseViewHolder>(R.layout.item_system_msg_recycleview) {

    override fun convert(helper: BaseViewHolder, item: SysMsgListBeanV2?) {
        fillItem(helper, item)
    }

    /**
     * Both holder and item may be null: every call is null-safe, so a null holder does nothing and
     * a null item still passes null text to the title and remark.
     */
    protected fun fillItem(holder: BaseViewHolder?, v: SysMsgListBeanV2?) {
        holder?.setText(R.id.tv_sys_msg_title, v?.noticeTypeDesc)
        holder?.setText(R.id.tv_sys_msg_remark, v?.remark)
        // The stored "yyyy-MM-dd HH:mm:ss" value is shown as "MM-dd" only, dropping year and clock
        // time. An empty or null time skips the call.
        if (!TextUtils.isEmpty(v?.createdTime)) {
            holder?.setText(
                R.id.tv_sys_msg_time,
                DateUtils.format(v?.createdTime, "yyyy-MM-dd HH:mm:ss", "MM-dd")
            )
        }
        holder?.getView<TextView>(R.id.tv_sys_msg_isreaded)?.let {
            // The unread badge stays visible for any value but 1, including null.
            it.visibility = if (v?.isReaded == 1) View.GONE else View.VISIBLE
        }
        val ivIcon = holder?.getView<ImageView>(R.id.iv_icon)
        // Several notice types share one icon, so each branch lists all the codes that map to it.
        // A null type or a code outside 800–824 matches no branch, and the icon is not set.
        when (v?.noticeType) {
            800 //医嘱通知
            , 801
            , 802
            , 803
            , 804
            -> {
                ivIcon?.setImageDrawable(
                    ColorUtils.getDrawable(R.mipmap.message_icon_doctor_advice_noti)
                )
            }
            805 ->//下单成功
                ivIcon?.setImageDrawable(
                    ColorUtils.getDrawable(R.mipmap.message_icon_make_order_succeed)
                )
            806 ->//订单发货
                ivIcon?.setImageDrawable(
                    ColorUtils.getDrawable(R.mipmap.message_icon_order_shipment)
                )
            807
            , 808
            , 809
            -> {
                ivIcon?.setImageDrawable(
                    ColorUtils.getDrawable(R.mipmap.message_icon_blood_sugar_noti)
                )
            }
            810 ->//聊天消息
                ivIcon?.setImageDrawable(ColorUtils.getDrawable(R.mipmap.message_icon_chat))
            811
            , 812
            -> {
                ivIcon?.setImageDrawable(
                    ColorUtils.getDrawable(R.mipmap.message_icon_mannerge_plan_reminder)
                )
            }
            813 ->//控糖报告
                ivIcon?.setImageDrawable(
                    ColorUtils.getDrawable(R.mipmap.message_icon_control_sugar_report)
                )
            814 ->//服务到期通知
                ivIcon?.setImageDrawable(
                    ColorUtils.getDrawable(R.mipmap.message_icon_service_expiration)
                )
            815
            , 816
            , 817
            -> {
                ivIcon?.setImageDrawable(
                    ColorUtils.getDrawable(R.mipmap.message_icon_health_education)
                )
            }
            818
            , 819
            -> {
                ivIcon?.setImageDrawable(ColorUtils.getDrawable(R.mipmap.message_icon_review_reminder))
            }
            820 ->//日记上传失败
                ivIcon?.setImageDrawable(ColorUtils.getDrawable(R.mipmap.message_icon_diary_upload_failed))
            821
            , 822
            -> {
                ivIcon?.setImageDrawable(ColorUtils.getDrawable(R.mipmap.message_icon_online_round))
            }
            823 ->//健康数据巡诊
                ivIcon?.setImageDrawable(
                    ColorUtils.getDrawable(R.mipmap.message_icon_health_data_interventions_round)
                )
            824 ->
                ivIcon?.setImageDrawable(ColorUtils.getDrawable(R.mipmap.icon_xiaoxizhongxin))
        }
    }
}
