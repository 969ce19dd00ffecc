package com.qualeza.bloodsugar2.basicres.business.tag.ui

import android.view.View
import com.alibaba.android.arouter.c.a_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class ItemClickListener(private val adapter: TagListActivity.TagAdapter, private val activity: TagListActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        val tagBean = this.adapter.data[position]
        if (tagBean.staffTagId == activity.noTagStaffTagId) { // 未分组
            // A count that is empty or not a number is sent as 0.
            val count: Int = tagBean.patientCount.toIntOrNull() ?: 0
            val postcard = a_2.a().a("/tag/NoTagPatientActivity")
            postcard.withInt("count", count).navigation()
        } else {
            val postcard = a_2.a().a("/tag/SetTagActivity")
            // The request code makes this screen's result reach onActivityResult.
            postcard.withParcelable("tagBean", tagBean).navigation(activity, activity.requestCodeSetStaffTag)
        }
    }
}
