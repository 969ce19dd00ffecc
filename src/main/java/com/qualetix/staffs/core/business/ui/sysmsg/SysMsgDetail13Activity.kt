/*
 * Sets the visibility, text and target of one action button from the message's stage task status.
 * A status of "1" counts as a summary, and any other value, including a null bean, takes the nurse
 * service path.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean

class SysMsgDetail13Activity : BaseSysMsgDetailActivity() {
    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail13, null)
    }

    override fun setDataForUI(data: SysMsgDetailBean?) {
        super.setDataForUI(data)

        // A null data or detail gives false here, which selects the nurse service path.
        val isSummary = data?.detail?.stageTaskStatus == "1"

        if (isSummary) {
            val summaryTaskId = data?.detail?.summaryTaskId
            // A null or zero-length id hides the button, and a hidden button takes no clicks, so
            // the summary route never opens without an id.
            if (TextUtils.isEmpty(summaryTaskId)) {
                findViewById<TextView>(R.id.tv_goto_finish).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_goto_finish).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_goto_finish).text = "前往查看"
            }
        } else {
            // Only visibility is set here, so the button keeps its text from the layout.
            findViewById<TextView>(R.id.tv_goto_finish).visibility = View.VISIBLE
        }

        // isSummary was computed once when the data was bound, so the click goes wherever the
        // binding decided.
        findViewById<TextView>(R.id.tv_goto_finish).setOnClickListener {
            if (isSummary) {
                ARouter.getInstance().build("/StaffsMission/SummaryDetailActivity")
                    .withString("summaryTaskId", data?.detail?.summaryTaskId)
                    .navigation()
            } else {
                // mainTaskId and stage are passed as they are, even when null, and taskType is
                // always 1 on this path.
                ARouter.getInstance().build("/StaffsMission/NurseServiceDetailListActivity")
                    .withString("id", data?.detail?.mainTaskId)
                    .withString("stageId", data?.detail?.stage)
                    .withInt("taskType", 1)
                    .navigation()
            }
        }

    }
}
