package com.qualeza.bloodsugar2.basicres.bean.tag

/**
 * A staff member's patient tag: its ids, name and how many patients carry it.
 */
data class TagBean(
    var id: String? = null,
    var staffTagId: String = "",
    var name: String? = null,
    var patientCount: Int = 0
)
