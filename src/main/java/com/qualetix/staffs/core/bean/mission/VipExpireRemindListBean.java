/*
 * Holds one row of the VIP-expiry reminder list in public fields, nearly all strings, filled from
 * JSON and read directly.
 */
package com.qualetix.staffs.core.bean.mission;


/** A patient whose VIP membership expires soon or has expired. */
public class VipExpireRemindListBean {
    public String patientId;
    public String name;
    public String headImg;
    public String doctorName;
    public String packageName;
    public String expireTime;
    public String isExpired;
    public String expiredDays;
    public String remainingDays;
    public String progress;
    public String patientBonus;
    public String targetBonus;
    public String isAllowRemind;
    /**
     * Writes the public isAllowRemind field under the shorter setter name.
     */
    public void setAllowRemind(String allowRemind) {
        isAllowRemind = allowRemind;
    }
}
