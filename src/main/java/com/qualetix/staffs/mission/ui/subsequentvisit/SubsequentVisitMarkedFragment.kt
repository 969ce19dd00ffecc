package com.qualetix.staffs.mission.ui.subsequentvisit

import com.qualetix.staffs.mission.vm.SubsequentVisitVM

/**
 * 类描述：已标记
 */
class SubsequentVisitMarkedFragment : BaseSubsequentVisitFragment() {

    override fun setRequestParam() {
        super.setRequestParam()
        // Clears the patient filter and fixes the list to remark status "1".
        this.currentViewModel<SubsequentVisitVM>().mPatientId = ""
        this.currentViewModel<SubsequentVisitVM>().mRemarkStatus = "1"
    }

}
