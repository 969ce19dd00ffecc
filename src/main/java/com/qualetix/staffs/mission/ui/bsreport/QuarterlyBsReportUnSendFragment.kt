/*
 * Narrows the shared report list request to the unsent tab by fixing two filter values on its view
 * model.
 */
package com.qualetix.staffs.mission.ui.bsreport

import com.qualetix.staffs.mission.vm.QuarterlyBsReportVM

/**
 * 控糖报告未发送Fragment
 */
class QuarterlyBsReportUnSendFragment: BaseQuarterlyBsReportFragment() {

    override fun setRequestParam() {
        // Called before the assignments below so these values replace any the base sets.
        super.setRequestParam()
        (currentViewModel() as QuarterlyBsReportVM).run {
            mIsCompleted = "0"
            mIsSended = "1"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
