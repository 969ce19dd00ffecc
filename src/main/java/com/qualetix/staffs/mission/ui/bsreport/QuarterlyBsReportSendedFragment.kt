package com.qualetix.staffs.mission.ui.bsreport

class QuarterlyBsReportSendedFragment: BaseQuarterlyBsReportFragment(){
    override fun setRequestParam() {
        super.setRequestParam()
        // isCompleted is "1" and isSended is left empty.
        currentViewModel().isCompleted = "1"
        currentViewModel().isSended = ""
    }
}
