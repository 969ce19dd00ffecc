/*
 * Binds a follow-up record row with the editor name, visit time and a status colored by fcStatus.
 * It works like the follow-up visit list but has no avatar, and the mark view's visibility follows
 * remarkStatus.
 */
package com.qualetix.staffs.mission.adapter

import android.graphics.Color
import com.qualetix.staffs.core.bean.mission.Content
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SubsequentVisitDataAdapter : BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_subqequent_visit_data_list) {
    override fun convert(helper: BaseViewHolder?, item: Content?) {
        bindSubsequentVisitDataItem(helper, item)
    }

    protected fun bindSubsequentVisitDataItem(holder: BaseViewHolder?, content: Content?) {
        holder?.setText(R.id.tv_edit_man, String.format("编辑：%s", content?.updateUserName ?: ""))
        holder?.setText(R.id.tv_subsequent_visit_date, String.format("复诊时间：%s", content?.furtherConsultationTime ?: ""))
        holder?.setText(R.id.tv_subsequent_status_value, content?.fcStatusDesc)
        holder?.setTextColor(R.id.tv_subsequent_status_value,
                if (content?.fcStatus == "1") mContext.resources.getColor(R.color.main) else Color.parseColor("#FF666666"))
        holder?.setGone(R.id.tv_mark, content?.remarkStatus == "0")
        // Only tv_mark is registered, so it is the one view in this row whose taps reach the
        // adapter's child-click listener.
        holder?.addOnClickListener(R.id.tv_mark)
    }
}
