/*
 * Lists string keys shared across the app as interface constants, implicitly public static final.
 */
package com.qualetix.staffs.core.constants;

public interface StaffKeys {
    String todayKey = "isToday";
    String userInfoKey = "UserInfo";
    String sysMsgReadedKey = "sysMsgIsReaded";
    String sysMsgIdKey = "sysMsgId";
    String sysMsgTitleKey = "sysMsgTitle";
    //身份
    String businessRoleIdKey = "businessRoleId";
}
