package com.qualeza.bloodsugar2.basicres.bean

/**
 * A reason offered for an abnormal blood sugar reading; isChecked is 1 when picked.
 */
data class BsAbnormalReasonBean(
    var content: String? = null,
    var isChecked: Int = 0
)
