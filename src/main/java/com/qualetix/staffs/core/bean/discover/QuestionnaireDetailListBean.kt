package com.qualetix.staffs.core.bean.discover

/** One patient's answer sheet of a questionnaire; status "1" answered. */
class QuestionnaireDetailListBean {
    var id: String? = null
    var questionnaireId: String? = null
    var patientId: String? = null
    var patientName: String? = null
    var headImg: String? = null
    var submitTime: String? = null
    var status: String? = null
}
