package com.qualetix.staffs.core.bean.discover

/** One nursing-plan item of a follow-up; status "0" is pending. */
class NursePlanExecuteListBean {
    var id: String? = null
    var status: String? = null
    var statusDesc: String? = null
    var executingStaffName: String? = null
    var nursingTypeDesc: String? = null
    var frequency: String? = null
    var remark: String? = null
}
