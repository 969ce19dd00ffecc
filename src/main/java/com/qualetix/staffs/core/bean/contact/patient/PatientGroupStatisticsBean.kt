package com.qualetix.staffs.core.bean.contact.patient

/** Patients per management group (observation, control, other, out), in all and added today. */
class PatientGroupStatisticsBean {
    var allCount: Int = 0
    var todayAllCount: Int = 0
    var observerCount: Int = 0
    var todayObserverCount: Int = 0
    var controlCount: Int = 0
    var todayControlCount: Int = 0
    var otherCount: Int = 0
    var todayOtherCount: Int = 0
    var leaveCount: Int = 0
    var todayLeaveCount: Int = 0
}
