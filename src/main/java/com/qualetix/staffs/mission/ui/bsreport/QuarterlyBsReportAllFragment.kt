/*
 * List tab that sets both the completion filter and the sent filter on the view model to empty
 * strings.
 */
package com.qualetix.staffs.mission.ui.bsreport

class QuarterlyBsReportAllFragment: BaseQuarterlyBsReportFragment(){
    override fun setRequestParam() {
        super.setRequestParam()
        currentViewModel().mIsCompleted = ""
        currentViewModel().mIsSended = ""
    }

}
