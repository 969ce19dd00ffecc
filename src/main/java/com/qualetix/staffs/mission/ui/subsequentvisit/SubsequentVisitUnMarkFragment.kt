package com.qualetix.staffs.mission.ui.subsequentvisit

import com.qualetix.staffs.mission.vm.SubsequentVisitVM

/**
 * 类描述：未标记
 */
class SubsequentVisitUnMarkFragment : BaseSubsequentVisitFragment() {

    override fun setRequestParam() {
        super.setRequestParam()
        // Clears the patient filter and fixes the list to remark status "0".
        this.currentViewModel<SubsequentVisitVM>().mPatientId = ""
        this.currentViewModel<SubsequentVisitVM>().mRemarkStatus = "0"
    }

}
