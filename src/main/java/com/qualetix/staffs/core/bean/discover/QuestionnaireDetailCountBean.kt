/*
 * Holds answered and unanswered counts as nullable strings.
 */
package com.qualetix.staffs.core.bean.discover

class QuestionnaireDetailCountBean {
    var answerCount: String? = null
    var notAnswerCount: String? = null
}
