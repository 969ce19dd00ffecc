/*
 * Describes one patient as a flat set of fields behind getters and setters. These cover identity,
 * avatar and names, scan and device data, confirmation state, a messaging account, a medical card
 * number and an order string. It repeats most fields of CheckInPatientBean.ContentBean but is a
 * separate type, so a change to one does not carry over to the other.
 */
package com.qualetix.staffs.core.bean.patient;

public class PatientInDoctorBean {

    private String id;
    private String headImg;
    private String displayName;
    private String nickname;
    private String scanTime;
    private String deviceNo;

    private String comfirmTime;
    /**
     * An int flag, 0 until set. The class stores it without checking its range.
     */
    private int isComfirmed;
    private String imAccId;

    private String medicalCardId;//医保卡号

    /**
     * Kept as a String; nothing here parses or compares it.
     */
    private String order;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getComfirmTime() {
        return comfirmTime;
    }

    public void setComfirmTime(String comfirmTime) {
        this.comfirmTime = comfirmTime;
    }

    public int getIsComfirmed() {
        return isComfirmed;
    }

    public void setIsComfirmed(int isComfirmed) {
        this.isComfirmed = isComfirmed;
    }

    public String getImAccId() {
        return imAccId;
    }

    public void setImAccId(String imAccId) {
        this.imAccId = imAccId;
    }

    public String getMedicalCardId() {
        return medicalCardId;
    }

    public void setMedicalCardId(String medicalCardId) {
        this.medicalCardId = medicalCardId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * The deviceNo accessors sit at the end, away from the field, so search by name when changing
     * it.
     */
    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
