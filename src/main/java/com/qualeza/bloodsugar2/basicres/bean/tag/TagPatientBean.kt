package com.qualeza.bloodsugar2.basicres.bean.tag

/**
 * A tag as set on one patient.
 */
data class TagPatientBean(
    var id: String? = null,
    var staffTagId: String? = null,
    var name: String? = null,
    var patientId: String? = null
)
