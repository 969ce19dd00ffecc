/*
 * Holds evaluation counts: two nullable strings and one Int defaulting to zero.
 */
package com.qualetix.staffs.core.bean.discover

class BsEvaluationCountBean {
    var filledCount: String? = null
    var noFilledCount: String? = null
    var notCheckedCount: Int = 0
}
