package com.qualetix.staffs.core.bean

/** A patient's follow-up plan; its nursing plan items are what SaveNursingPlanPostBean saves. */
class FollowUpPlanBean {
    var followupPlanNo: String? = null
    var nursingPlanList: List<NursingPlanListBean>? = null

    class NursingPlanListBean {
        var nursingType: String? = null
        var frequency: String? = null
        var remark: String? = null
    }
}
