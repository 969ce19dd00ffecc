package com.qualetix.staffs.mission.ui.bsreport

class QuarterlyBsReportUnCompleteFragment: BaseQuarterlyBsReportFragment(){
    override fun setRequestParam() {
        super.setRequestParam()
        currentViewModel().isCompleted = ""
        // isSended is "0" and isCompleted is left empty.
        currentViewModel().isSended = "0"
    }
}
