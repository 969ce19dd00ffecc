package com.qualetix.staffs.core.bean.wv

/** Ids the order-detail page hands to the app. */
class WVOrderBean {
    var doctorStaffId: String? = null
    var patientId: String? = null
}
