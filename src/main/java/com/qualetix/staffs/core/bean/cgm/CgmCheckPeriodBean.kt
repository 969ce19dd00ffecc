package com.qualetix.staffs.core.bean.cgm

/**
 * The server's answer whether a transmitter may be bound now (cgmCheckPeriod): hasPeriod "0" when
 * no CGM period covers it, else the period's end.
 */
data class CgmCheckPeriodBean(
    var hasPeriod: String? = null,
    var periodEndTime: String? = null
)
