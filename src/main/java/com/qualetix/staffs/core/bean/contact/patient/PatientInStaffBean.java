/*
 * Holds one patient entry with ids, names, avatar, scanTime, colorCode, packageName and order. It
 * shares patientId, displayName, nickname, headImg, scanTime, colorCode and order with Patient,
 * but it is not a database entity and adds id and packageName. The class declares no constructor,
 * so only the implicit no-arg one exists and every field starts null.
 */
package com.qualetix.staffs.core.bean.contact.patient;

/** A bean the back end sends as JSON (Gson). */
public class PatientInStaffBean implements java.io.Serializable {
    private String id;
    private String patientId;
    private String displayName;
    private String nickname;
    private String headImg;
    private String scanTime;
    private String colorCode;
    private String packageName;
    /**
     * This is kept as text, so comparing two order values as strings sorts "10" before "9", and
     * numeric ordering needs parsing.
     */
    private String order;

    public String getPatientId() {
        return patientId;
    }
    public void setPatientId(String patientId) {
        this.patientId = patientId;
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

    public String getHeadImg() {
        return headImg;
    }
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getScanTime() {
        return scanTime;
    }
    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getColorCode() {
        return colorCode;
    }
    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOrder() {
        return order;
    }
    public void setOrder(String order) {
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
