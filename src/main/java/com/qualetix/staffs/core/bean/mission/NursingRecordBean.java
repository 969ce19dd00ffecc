/*
 * Holds one nursing record: patient names, who handled it and when, its status text and remark,
 * the scheme applied with its remark, the last test times and a count of times advice was not
 * followed. Every field is a private String with a getter and setter that only read or write it,
 * so no value is checked, parsed or defaulted here. The times are raw text whose format this class
 * does not fix. Every field is a Serializable String, so Java serialization keeps the whole
 * record.
 */
package com.qualetix.staffs.core.bean.mission;

/** A bean the back end sends as JSON (Gson). */
public class NursingRecordBean implements java.io.Serializable {
    private String patientName;
    private String nickName;
    private String handlerStaffName;
    private String handlerTime;
    private String statusStr;
    private String remark;
    private String schemeName;
    private String schemeRemark;
    private String lastTestTime;
    private String lastFollowAdviceTestTime;
    /**
     * Kept as text, so numeric use needs parsing; Integer.parseInt throws on a null or non-numeric
     * value.
     */
    private String notFollowAdviceCount;

    public String getPatientName() {
        return patientName;
    }
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getNickName() {
        return nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHandlerStaffName() {
        return handlerStaffName;
    }
    public void setHandlerStaffName(String handlerStaffName) {
        this.handlerStaffName = handlerStaffName;
    }

    public String getHandlerTime() {
        return handlerTime;
    }
    public void setHandlerTime(String handlerTime) {
        this.handlerTime = handlerTime;
    }

    public String getStatusStr() {
        return statusStr;
    }
    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSchemeName() {
        return schemeName;
    }
    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeRemark() {
        return schemeRemark;
    }
    public void setSchemeRemark(String schemeRemark) {
        this.schemeRemark = schemeRemark;
    }

    public String getLastTestTime() {
        return lastTestTime;
    }
    public void setLastTestTime(String lastTestTime) {
        this.lastTestTime = lastTestTime;
    }

    public String getLastFollowAdviceTestTime() {
        return lastFollowAdviceTestTime;
    }
    public void setLastFollowAdviceTestTime(String lastFollowAdviceTestTime) {
        this.lastFollowAdviceTestTime = lastFollowAdviceTestTime;
    }

    public String getNotFollowAdviceCount() {
        return notFollowAdviceCount;
    }
    public void setNotFollowAdviceCount(String notFollowAdviceCount) {
        this.notFollowAdviceCount = notFollowAdviceCount;
    }
}
