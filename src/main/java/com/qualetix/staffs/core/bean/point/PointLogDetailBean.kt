package com.qualetix.staffs.core.bean.point

/** One entry of the points log with its detail (also carried by point system messages). */
class PointLogDetailBean {
    var id: String? = null
    var detail: DetailBean? = null

    class DetailBean {
        var points: String? = null
        var remark: String? = null
        var createdTime: String? = null
    }
}
