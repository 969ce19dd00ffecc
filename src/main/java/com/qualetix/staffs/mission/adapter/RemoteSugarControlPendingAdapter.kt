/*
 * Binds rows of pending remote sugar-control entries with the same patient fields as the completed
 * list. The numeric status then decides the action button's label, the status colour and whether
 * the audit-time row shows. Only statuses 1 and 3 register the action button for child clicks; the
 * avatar is registered for every row.
 */
package com.qualetix.staffs.mission.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qualetix.staffs.core.bean.mission.RemoteCotronalContent
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.noober.background.view.BLTextView

class RemoteSugarControlPendingAdapter : BaseQuickAdapter<RemoteCotronalContent, BaseViewHolder>(R.layout.item_pending_list) {

    override fun convert(helper: BaseViewHolder?, item: RemoteCotronalContent?) {
        fillPendingItem(helper, item)
    }

    protected fun fillPendingItem(holder: BaseViewHolder?, content: RemoteCotronalContent?) {
        holder?.setText(R.id.tv_name, content?.displayName)
        ImageLoader.getInstance().load(mContext, content?.headImg, holder?.getView<View>(R.id.iv_avatar_pic) as ImageView)
        holder?.addOnClickListener(R.id.iv_avatar_pic)

        // The age text is set even when age is null, and the view's visibility follows whether age
        // is empty.
        holder?.setText(R.id.tv_age, content?.age.toString() + "岁")
        holder?.setGone(R.id.tv_age, !TextUtils.isEmpty(content?.age))

        holder?.setImageResource(R.id.iv_gender, if ("1" == content?.gender) R.drawable.ic_gender_male_2 else R.drawable.ic_gender_female_2)
        holder?.setGone(R.id.iv_gender, !TextUtils.isEmpty(content?.gender))

        holder?.setText(R.id.tv_enrollment_time, "入组时间：" + (content?.startedTime ?: ""))
        holder?.setText(R.id.tv_in_doctor, "所属医生：" + content?.doctorStaffName)
        holder?.setText(R.id.tv_status, content?.statusDesc)

        // Any status other than 1 or 3, including null, leaves the audit-time row, button label
        // and status colour untouched here.
        when (content?.status) {
            //待添加
            1 -> {
                // Visibility is set in both branches because rows are recycled and status 3 makes
                // this row visible.
                holder.getView<TextView>(R.id.tv_in_time).visibility = View.GONE
                holder?.addOnClickListener(R.id.tv_goto_handle)
                holder.getView<BLTextView>(R.id.tv_goto_handle).text = "去添加"
                holder?.setTextColor(R.id.tv_status, Color.parseColor("#999999"))
            }
            //待修改
            3 -> {
                holder.getView<TextView>(R.id.tv_in_time).visibility = View.VISIBLE
                holder?.setText(R.id.tv_in_time, "审核时间：" + (content?.auditTime ?: ""))
                holder?.addOnClickListener(R.id.tv_goto_handle)
                holder.getView<BLTextView>(R.id.tv_goto_handle).text = "去修改"
                // Status 3 takes its status colour from a colour resource rather than a literal.
                holder?.setTextColor(R.id.tv_status, mContext.resources.getColor(R.color.message_title_font))
            }
        }

    }
}
