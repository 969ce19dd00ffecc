/*
 * Patient is the entity that PatientDao maps to the PATIENT table, one column per field from
 * patientId to scanTime, with patientId as the primary key. PatientDao.readEntity builds rows
 * through the nine-argument constructor, and its in-place overload refills an existing instance
 * through the setters. order has no column, so a Patient read from the table has order null until
 * code sets it.
 */
package com.qualetix.staffs.core.bean.contact.patient;

import java.io.Serializable;

/**
 * A patient of the contact lists (colorCode "1" marks an active service).
 */
public class Patient implements Serializable {

    private String patientId;
    private String headImg;
    private String nickname;
    private String displayName;
    private String displayNameSpelling;
    private String displayTag;
    private String displayTime;
    private String colorCode;
    private String scanTime;
    /** The list cursor: the next page continues after the last row's order (not stored). */
    private String order;

    /**
     * The parameters follow column order 0 to 8 of PatientDao.Properties. PatientDao.readEntity
     * passes cursor values by position, so reordering the parameters here without changing the DAO
     * would put values into the wrong fields.
     */
    public Patient(String patientId, String headImg, String nickname, String displayName, String displayNameSpelling, String displayTag, String displayTime, String colorCode, String scanTime) {
        this.patientId = patientId;
        this.headImg = headImg;
        this.nickname = nickname;
        this.displayName = displayName;
        this.displayNameSpelling = displayNameSpelling;
        this.displayTag = displayTag;
        this.displayTime = displayTime;
        this.colorCode = colorCode;
        this.scanTime = scanTime;
    }

    /**
     * Leaves every field null, for instances that are filled afterwards through the setters.
     */
    public Patient() {
    }

    public String getPatientId() {
        return patientId;
    }

    /**
     * patientId is the table key. A null id makes PatientDao.hasKey return false and fails the NOT
     * NULL constraint on insert.
     */
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayNameSpelling() {
        return displayNameSpelling;
    }

    public void setDisplayNameSpelling(String displayNameSpelling) {
        this.displayNameSpelling = displayNameSpelling;
    }

    public String getDisplayTag() {
        return displayTag;
    }

    public void setDisplayTag(String displayTag) {
        this.displayTag = displayTag;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
