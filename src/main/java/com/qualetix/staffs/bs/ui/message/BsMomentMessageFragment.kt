/*
 * Reply list for blood-sugar records: it flags the view model with isBs and opens the record
 * detail for a tapped row, passing measureId and momentId.
 */
package com.qualetix.staffs.bs.ui.message

import android.content.Intent
import com.qualetix.staffs.bs.ui.detail.BsDetailActivity

class BsMomentMessageFragment : BaseMomentMessageListFragment() {

    override fun setRequestParam() {
        super.setRequestParam()
        // This runs after super: unread-only comes from isUnread, and this list asks for blood-sugar record replies.
        currentViewModel.isBs = true
    }

    override fun initEvent() {
        super.initEvent()
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.data[position]
            // Rows whose isDeleted is "1" ignore taps, so no detail screen opens for them.
            if ("1" == bean.isDeleted) {
                return@setOnItemClickListener
            }
            val i = Intent(activity, BsDetailActivity::class.java)
            i.putExtra("measureId", bean.measureId)
            i.putExtra("momentId", bean.momentId)
            startActivity(i)
        }
    }
}
