package com.qualeza.bloodsugar2.basicres.bean.treatmentreport

/** One page of a patient's treatment reports (stage / total effect reviews). */
data class TreatmentReportListBean(var content: List<Content>? = null)

/** A treatment report: type 1 is a stage review, any other type the total review. */
data class Content(
    var summaryId: String = "",
    var type: Int = 0,
    var title: String? = null,
    var createTime: String? = null
)
