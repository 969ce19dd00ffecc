/*
 * Shared string key constants for values such as doctor and patient ids; only userInfoKey's value
 * starts with a capital letter, so copy each value exactly.
 */
package com.qualeza.bloodsugar2.basic.service.route;

public interface ExtraKeys {
    String doctorIdKey = "doctorId";
    String isTodayKey = "isToday";
    String notificationPageKey = "notificationPage";
    String patientIdKey = "patientId";
    String patientNameCompleteInfoKey = "patientNameCompleteInfo";
    String userInfoKey = "UserInfo";
}
