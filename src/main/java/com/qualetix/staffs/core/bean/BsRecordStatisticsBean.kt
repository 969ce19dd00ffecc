package com.qualetix.staffs.core.bean

/** One page of blood-sugar records for the statistics table. */
class BsRecordStatisticsBean {
    var pageNum: Int = 1
    var totalPages: Int = 0
    var content: List<ContentBean>? = null

    class ContentBean {
        var nickname: String? = null
        var patientName: String? = null
        var age: String? = null
        var sugarValue: Double = 0.0
        var measureTime: String? = null
        var timeType: Int = 0
        var resultType: Int = 0
        var doctorName: String? = null
    }
}
