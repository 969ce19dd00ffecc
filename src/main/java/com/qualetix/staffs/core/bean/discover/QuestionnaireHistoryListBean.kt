package com.qualetix.staffs.core.bean.discover

/** A questionnaire sent out; status "1" enabled (collecting), "0" stopped. */
class QuestionnaireHistoryListBean {
    var id: String? = null
    var title: String? = null
    var startTime: String? = null
    var submitCount: String? = null
    var patientCount: String? = null
    var status: String? = null
}
