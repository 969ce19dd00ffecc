/*
 * Shows the evaluation list of entries not yet filled in. Before each request it sets mIsFilled to
 * "0", and for paging it takes the cursor from the last loaded item's creation time. It also
 * offers a batch reminder: the confirmation dialog calls the view model, and the
 * mApiBatchRemindPatient result reloads the list when anyone was reminded, then shows a summary
 * dialog.
 */
package com.qualetix.staffs.discover.ui.bsevaluation

import android.view.View
import com.qualetix.business.core.quickmenu.QuickMenuHelper
import com.qualetix.staffs.core.bean.discover.BsEvaluationListBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.viewmodel.BsEvaluationListViewModel as BsEvaluationListVM
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.widget.dialog.TipsDialog

class UnFillBsEvaluationListFragment: BaseBsEvaluationListFragment() {

    override fun setRequestParam() {
        currentViewModel()?.mIsFilled = "0"
    }

    override fun getLastTime() {
        currentViewModel()?.let {
            // Assumes the list holds at least one item, since the cursor is read at index size -
            // 1; a null createdTime is sent as an empty string.
            it.mLastTime = (mAdapter.data[mAdapter.data.size - 1] as BsEvaluationListBean).createdTime ?: ""
        }
    }

    /**
     * 批量提醒
     */
    fun remindAll(gradeId: String) {
        // With nothing loaded the period falls back to 7 days; otherwise the first item's
        // remindPeriodDays is shown, which may be null and then prints as "null".
        val days: Int? = if (CollectionUtils.isEmpty(mAdapter.data)) 7 else (mAdapter.data[0] as BsEvaluationListBean).remindPeriodDays
        val tips = "是否对未填写的患者一键提醒？\n（每个患者${days}天内最多批量提醒一次）"
        QuickMenuHelper.showQuickTipsDialog(mActivity, QuickMenuHelper.QuickItemTips(tips, R.mipmap.ic_tips_remind), "批量提醒", View.OnClickListener {
            // The reminder request is sent only from the dialog's confirm click, never when the
            // dialog is dismissed.
            currentViewModel()?.batchSendPatientRemind(gradeId)
        })
    }

    override fun observeViewModel(viewModel: BsEvaluationListVM?) {
        // The super call keeps the base class's list observers registered alongside the reminder
        // observer below.
        super.observeViewModel(viewModel)
        viewModel?.let {
            it.mApiBatchRemindPatient?.observe(this) {
                it?.let {
                    // Reload the list only when at least one patient was reminded;
                    // the result dialog is shown either way.
                    if (it.successCount > 0) {
                        refreshList()
                    }
                    TipsDialog(activity).setTopImage(R.mipmap.ic_tips_ok)
                        .setMessage("已批量提醒患者：${it.successCount}\n剩余未提醒患者：${it.leftCount}")
                        .setConfirmText("好的")
                        .applySingleButtonStyle().show()
                }
            }
        }
    }
}
