/*
 * Describes one patient row of a group-chat patient list: identifiers, display fields and an
 * isChecked flag. Every field starts null. id has no setter, so nothing in this class assigns it,
 * and it stays null unless a reflection-based reader such as Gson sets the field.
 */
package com.qualetix.staffs.core.bean.contact.groupchat;

/** A bean the back end sends as JSON (Gson). */
public class GroupChatPatientContent implements java.io.Serializable {
    private String id;
    private String patientId;
    private String displayName;
    private String nickname;
    private String headImg;
    private String displayTime;
    private String currentStageDesc;
    private String packageName;
    private String teamAccId;
    /**
     * This is a boxed Integer, so it is null until set. Writing getIsChecked() == 1 unboxes it and
     * throws NullPointerException while it is still null.
     */
    private Integer isChecked;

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

    public String getDisplayTime() {
        return displayTime;
    }
    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getCurrentStageDesc() {
        return currentStageDesc;
    }
    public void setCurrentStageDesc(String currentStageDesc) {
        this.currentStageDesc = currentStageDesc;
    }

    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTeamAccId() {
        return teamAccId;
    }
    public void setTeamAccId(String teamAccId) {
        this.teamAccId = teamAccId;
    }

    public Integer getIsChecked() {
        return isChecked;
    }
    /**
     * setIsChecked and setChecked both write isChecked, so either one changes what getIsChecked
     * returns.
     */
    public void setIsChecked(Integer isChecked) {
        this.isChecked = isChecked;
    }

    public String getId() {
        return id;
    }

    /** 1 when the row is picked on the group-chat patient list (page state, not sent). */
    public void setChecked(Integer checked) {
        this.isChecked = checked;
    }
}
