/*
 * Binds a list of check-room tasks, picking one of six row layouts from the item type constants on
 * CheckRoomListBean. Every bind goes from convert to bindCheckRoomItem. That method first fills
 * the name, avatar, age, gender, doctor, progress and package label shared by all states. It then
 * sets the time text and clickable buttons for the current item type. Each when branch writes view
 * ids that are looked up in the layout registered for the same constant in init, so a branch and
 * its layout have to change together.
 */
package com.qualetix.staffs.discover.adapter

import android.view.View
import android.widget.ImageView
import com.qualetix.staffs.core.bean.discover.CheckRoomListBean
import com.qualetix.staffs.discover.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.util.CheckRoomHelper
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.SpanUtils

class CheckRoomAdapter(data: MutableList<CheckRoomListBean>?) : BaseMultiItemQuickAdapter<CheckRoomListBean, BaseViewHolder>(data) {

    init {
        addItemType(CheckRoomListBean.UN_HANDLE, R.layout.item_check_room_un_handle)
        addItemType(CheckRoomListBean.HANDLED, R.layout.item_check_room_handled)
        addItemType(CheckRoomListBean.UN_AVAIL, R.layout.item_check_room_un_avail)
        addItemType(CheckRoomListBean.AUDITING, R.layout.item_check_room_auditing)
        addItemType(CheckRoomListBean.AUDIT_FAIL, R.layout.item_check_room_audit_fail)
        addItemType(CheckRoomListBean.AUDIT_SUCCESS, R.layout.item_check_room_audit_success)

    }

    override fun convert(helper: BaseViewHolder?, item: CheckRoomListBean?) {
        bindCheckRoomItem(helper, item)
    }

    protected fun bindCheckRoomItem(helper: BaseViewHolder?, bean: CheckRoomListBean?) {
        helper?.setText(R.id.tv_name, bean?.displayName)
        ImageLoader.getInstance().load(mContext, bean?.headImg, helper?.getView<View>(R.id.iv_avatar_pic) as ImageView)
        // Elvis binds tighter than >, so the age view is visible only when age is a non-empty
        // string; for example "45" shows with the age suffix, while null gives length 0 and hides
        // it.
        helper?.setGone(R.id.tv_age, bean?.age?.length ?: 0 > 0)
        helper?.setText(R.id.tv_age, "${bean?.age}岁")
        // The same visibility rule applies to gender; when it is shown, "1" selects the male icon
        // and any other value the female one.
        helper?.setGone(R.id.iv_gender, bean?.gender?.length ?: 0 > 0)
        helper?.setImageResource(R.id.iv_gender, if ("1" == bean?.gender) R.drawable.ic_gender_male_2 else R.drawable.ic_gender_female_2)
        helper?.setText(R.id.tv_doctor, "任务医生：${bean?.doctorName ?: ""}")
        helper?.setText(R.id.tv_mission_schedule, "当前任务进度：${bean?.stage}/${bean?.stageCount}")
        // Package text is handed to CheckRoomHelper along with both the package type and the
        // package name.
        CheckRoomHelper.setPackageName(helper, R.id.tv_package_name, bean?.packageType, bean?.packageName)
        // The avatar tap is registered in every state; the buttons in the branches below are
        // registered only for the states that use them.
        helper?.addOnClickListener(R.id.iv_avatar_pic)
        when (helper?.itemViewType) {
            CheckRoomListBean.UN_HANDLE -> {
                helper?.setText(R.id.tv_remind_times, "已提醒${bean?.remindFrequency}次")
                // Builds a three-part styled sentence: the duration in its own colour sits between
                // two pieces sharing another colour, all at font size 13 with the flag set. A null
                // duration appends an empty piece, so the sentence still reads.
                val plainText = SpanUtils()
                        .append("任务于")
                        .setForegroundColor(ColorUtils.parseColor("#666666"))
                        .setFontSize(13, true)
                        .append(bean?.duration ?: "")
                        .setForegroundColor(ColorUtils.parseColor("#FC5D64"))
                        .setFontSize(13, true)
                        .append("后失效")
                        .setForegroundColor(ColorUtils.parseColor("#666666"))
                        .setFontSize(13, true)
                        .create()
                helper?.setText(R.id.tv_avail_date, plainText)
                helper?.addOnClickListener(R.id.tv_remind_doctor)
            }
            CheckRoomListBean.HANDLED -> {
                helper?.setText(R.id.tv_avail_date, "任务已于${bean?.finishTime}完成")
            }
            CheckRoomListBean.UN_AVAIL -> {
                helper?.setText(R.id.tv_avail_date, "任务已于${bean?.deadline}失效")
                helper?.addOnClickListener(R.id.iv_un_avail)
            }
            // The three audit states share the plan button and submit time; only fail and success
            // also show an audit time.
            CheckRoomListBean.AUDITING -> {
                helper?.setText(R.id.tv_submit_date, "提交时间：${bean?.submitTime ?: ""}")
                helper?.addOnClickListener(R.id.tv_check_plan)
            }
            CheckRoomListBean.AUDIT_FAIL -> {
                helper?.setText(R.id.tv_submit_date, "提交时间：${bean?.submitTime ?: ""}")
                helper?.setText(R.id.tv_audit_date, "审核时间：${bean?.auditTime ?: ""}")
                helper?.addOnClickListener(R.id.tv_check_plan)
            }
            CheckRoomListBean.AUDIT_SUCCESS -> {
                helper?.setText(R.id.tv_submit_date, "提交时间：${bean?.submitTime ?: ""}")
                helper?.setText(R.id.tv_audit_date, "审核时间：${bean?.auditTime ?: ""}")
                helper?.addOnClickListener(R.id.tv_check_plan)
            }
        }
    }

}
