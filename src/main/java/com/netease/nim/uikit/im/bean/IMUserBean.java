/*
 * Plain data holder for a user profile: name, nickname, numeric user type, role and deletion flag,
 * plus nested staff and patient detail objects. Each method only reads or assigns one field, with
 * no validation or conversion. Until they are set, ints read as 0 and references as null.
 */
package com.netease.nim.uikit.im.bean;

/**
 * 网易云信用户信息
 */

public class IMUserBean {

    private StaffInfo staffInfo;
    private PatientInfo patientInfo;
    private String name;
    private String nickname;
    private int userType;
    private String userId;
    /**
     * This field is separate from StaffInfo's own businessRoleId, so setting one never changes the
     * other.
     */
    private int businessRoleId;
    private int isDeleted;

    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfo patientInfo) {
        this.patientInfo = patientInfo;
    }

    public StaffInfo getStaffInfo() {
        return staffInfo;
    }

    public void setStaffInfo(StaffInfo staffInfo) {
        this.staffInfo = staffInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBusinessRoleId() {
        return businessRoleId;
    }

    public void setBusinessRoleId(int businessRoleId) {
        this.businessRoleId = businessRoleId;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Inner (non-static) class, so creating one needs an enclosing IMUserBean instance; it
     * declares no members.
     */
    public class PatientInfo {
    }

    /**
     * Inner class holding staff-only details; like PatientInfo, it can only be created through an
     * enclosing IMUserBean instance.
     */
    public class StaffInfo {

        private String anotherName;
        private int businessRoleId;
        private int orgSystemType;

        public String getAnotherName() {
            return anotherName;
        }

        public void setAnotherName(String anotherName) {
            this.anotherName = anotherName;
        }

        public int getBusinessRoleId() {
            return businessRoleId;
        }

        public void setBusinessRoleId(int businessRoleId) {
            this.businessRoleId = businessRoleId;
        }

        public int getOrgSystemType() {
            return orgSystemType;
        }

        public void setOrgSystemType(int orgSystemType) {
            this.orgSystemType = orgSystemType;
        }
    }
}
