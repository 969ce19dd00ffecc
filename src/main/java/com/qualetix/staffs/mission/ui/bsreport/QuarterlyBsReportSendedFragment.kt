/*
 * List tab that sets the completion filter to "1" and leaves the sent filter as an empty string.
 */
package com.qualetix.staffs.mission.ui.bsreport

class QuarterlyBsReportSendedFragment: BaseQuarterlyBsReportFragment(){
    override fun setRequestParam() {
        super.setRequestParam()
        currentViewModel().mIsCompleted = "1"
        currentViewModel().mIsSended = ""
    }
}
