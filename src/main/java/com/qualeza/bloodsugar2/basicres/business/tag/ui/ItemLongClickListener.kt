/*
 * Shows a one-entry menu on a long press of a tag row. Choosing the entry asks the activity to
 * confirm deletion, but only for tags whose type is "2". Any other type only gets a toast saying
 * public groups cannot be deleted.
 */
package com.qualeza.bloodsugar2.basicres.business.tag.ui

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.common.util.ToastUtils

internal class ItemLongClickListener(private val adapter: TagListActivity.TagAdapter, private val activity: TagListActivity) : BaseQuickAdapter.OnItemLongClickListener {

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val tagBean = this.adapter.data[position]
        AlertDialog.Builder(activity).setItems(arrayOf("删除"), DialogInterface.OnClickListener { dialog, which ->
            if ("2" == tagBean.type) {
                val tagId = tagBean.staffTagId
                // A null tag id is passed on as an empty string. The position goes along so the
                // activity can later check that this row still holds the same id before removing
                // it.
                activity.showDeleteTagDialog(tagId?.let { it } ?: "", position)
            } else {
                ToastUtils.show("不能删除公共分组")
            }
        }).create().show()
        // Returning true reports the long press as consumed.
        return true
    }
}
