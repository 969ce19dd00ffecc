/*
 * Maps one mission row field by field with no logic. Nearly every value is a nullable string, so
 * counts, flags and times need parsing by the reader.
 */
package com.qualetix.staffs.core.bean.discover

/** A doctor's follow-up mission for one patient (one service package). */
class DoctorMissionListBean {
    /**
     * Starts as an empty string rather than null, so a missing id reads as blank.
     */
    var id: String = ""
    var patientId: String? = null
    var patientName: String? = null
    var nickname: String? = null
    var headImg: String? = null
    var ownerDoctorName: String? = null
    /**
     * The only numeric field; it stays 0 when the JSON omits it.
     */
    var packageType: Int = 0
    var strFollowUpProcess: String? = null
    var medicalStatus: String? = null
    var medicalStatusStr: String? = null
    var buyTime: String? = null
    var createdTime: String? = null
    var trialTypeStr: String? = null
    var isActivate: String? = null
    var expiredTime: String? = null
    var expiredDay: String? = null
    /**
     * RWCI and DRMS each keep their own process text and plan number, side by side.
     */
    var processStrRWCI: String? = null
    var processStrDRMS: String? = null
    var nursePlanCount: String? = null
    var nursePlanCompleteCount: String? = null
    var followupNo: String? = null
    var followupPlanNoRWCI: String? = null
    var followupPlanNoDRMS: String? = null
    var isCreated: String? = null
    var isEnd: String? = null
}
