/*
 * Binds RWCI list rows with one of two layouts chosen by item type, and only the handled type gets
 * a handle time. convert passes each bind to bindRwciItem, which fills the date range and duration
 * for both types.
 */
package com.qualetix.staffs.mission.adapter

import com.qualetix.staffs.core.bean.discover.RwciContent
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RwciListAdapter(data: MutableList<RwciContent>?) : BaseMultiItemQuickAdapter<RwciContent, BaseViewHolder>(data) {

    init {
        addItemType(RwciContent.UN_HANDLE, R.layout.item_rwci_un_handle_list)
        addItemType(RwciContent.HANDLED, R.layout.item_rwci_handled_list)
    }

    override fun convert(helper: BaseViewHolder?, item: RwciContent?) {
        bindRwciItem(helper, item)
    }

    protected fun bindRwciItem(holder: BaseViewHolder?, content: RwciContent?) {
        // Both times must be non-empty, and only their first ten characters are shown, so each is
        // expected to be at least that long. Otherwise the text is cleared so that a recycled row
        // shows no earlier range.
        if (!content?.startTime.isNullOrEmpty() && !content?.endTime.isNullOrEmpty()) {
            holder?.setText(R.id.tv_start_end_date, "RWCIS起止时间：${content?.startTime?.subSequence(0, 10)} 至 ${content?.endTime?.subSequence(0, 10)}")
        } else {
            holder?.setText(R.id.tv_start_end_date, "")
        }
        holder?.setText(R.id.tv_rwci_duration, "RWCIS时长：${content?.cycleMonths}个月")
        when (holder?.itemViewType) {
            // 未处理的条目不显示处理时间
            RwciContent.UN_HANDLE -> {
            }
            RwciContent.HANDLED -> {
                holder?.setText(R.id.tv_handle_date, "处理时间：${content?.finishedTime ?: ""}")
            }
        }

    }
}
