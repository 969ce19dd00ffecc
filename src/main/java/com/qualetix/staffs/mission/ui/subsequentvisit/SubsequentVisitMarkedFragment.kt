/*
 * Follow-up visit list limited to marked entries: remark status "1", with the patient id cleared.
 */
package com.qualetix.staffs.mission.ui.subsequentvisit

import com.qualetix.staffs.mission.viewmodel.SubsequentVisitViewModel

/**
 * 类描述：已标记
 */
class SubsequentVisitMarkedFragment : BaseSubsequentVisitFragment() {

    override fun setRequestParam() {
        super.setRequestParam()
        this.currentViewModel().mPatientId = ""
        this.currentViewModel().mRemarkStatus = "1"
    }

}
