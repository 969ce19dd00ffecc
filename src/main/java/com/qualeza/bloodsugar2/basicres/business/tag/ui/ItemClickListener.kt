/*
 * Routes a tap on a tag row: the row whose id equals the activity's no-tag id opens the
 * ungrouped-patient screen with that row's patient count. Any other row opens the tag settings
 * screen for a result under the activity's set-tag request code.
 */
package com.qualeza.bloodsugar2.basicres.business.tag.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class ItemClickListener(private val adapter: TagListActivity.TagAdapter, private val activity: TagListActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The row is read from the typed adapter field, not from the untyped adapter argument.
        val tagBean = this.adapter.data[position]
        if (tagBean.staffTagId == activity.noTagStaffTagId) { // 未分组
            val count: Int = tagBean.patientCount
            val postcard = ARouter.getInstance().build("/tag/NoTagPatientActivity")
            postcard.withInt("count", count).navigation()
        } else {
            val postcard = ARouter.getInstance().build("/tag/SetTagActivity")
            postcard.withParcelable("tagBean", tagBean).navigation(activity, activity.requestCodeSetStaffTag)
        }
    }
}
