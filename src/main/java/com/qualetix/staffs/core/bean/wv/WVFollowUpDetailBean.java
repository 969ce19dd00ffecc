/*
 * Receives the values a web page passes to the native WebView for a follow-up detail: patient id,
 * follow-up plan number, patient package id and package type.
 */
package com.qualetix.staffs.core.bean.wv;

/**
 * @Desc:WebView与h5互调接口接收数据的bean
 */
public class WVFollowUpDetailBean {
    private String patientId;
    private String followupPlanNo; //随访计划
    private String patientPackageId;
    /**
     * packageType is a primitive int, so an absent value reads as 0, while the String ids read as
     * null.
     */
    private int packageType;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getFollowupPlanNo() {
        return followupPlanNo;
    }

    public void setFollowupPlanNo(String followupPlanNo) {
        this.followupPlanNo = followupPlanNo;
    }

    public String getPatientPackageId() {
        return patientPackageId;
    }

    public void setPatientPackageId(String patientPackageId) {
        this.patientPackageId = patientPackageId;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

}
