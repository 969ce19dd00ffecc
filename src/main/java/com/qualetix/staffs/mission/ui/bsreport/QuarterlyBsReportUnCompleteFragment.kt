/*
 * List tab that leaves the completion filter as an empty string and sets the sent filter to "0".
 */
package com.qualetix.staffs.mission.ui.bsreport

class QuarterlyBsReportUnCompleteFragment: BaseQuarterlyBsReportFragment(){
    override fun setRequestParam() {
        super.setRequestParam()
        currentViewModel().mIsCompleted = ""
        currentViewModel().mIsSended = "0"
    }
}
