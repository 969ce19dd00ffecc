/*
 * Carries a doctor's detail as plain mutable fields: identity and hospital data, account and
 * mobile, the linked agent and community leader, an IM account id, three counts and a list of QR
 * code strings. It declares no constructor, so only the implicit no-argument one exists. Every
 * field starts null until a setter or a deserializer fills it.
 */
package com.qualetix.staffs.core.bean.contact.doctor;

/** A bean the back end sends as JSON (Gson). */
public class DoctorDetailBean implements java.io.Serializable {
    private String staffId;
    private String name;
    private String headImg;
    private String jobTitleName;
    private String hospitalName;
    private String hospitalDepartmentName;
    private String account;
    private String mobile;
    private String agentName;
    private String agentAccount;
    private String cmntLeaderName;
    private String cmntLeaderAccount;
    /**
     * Held as a String, unlike the int field of the same name in CommunityTodayOrAllDoctor. Tests
     * on it therefore need string equality rather than a numeric comparison, and null means it was
     * never set.
     */
    private String isCmnt;
    private String imAccId;
    /**
     * The three counts here and below are Strings, so callers must parse them before adding or
     * comparing them numerically. A null or non-numeric value makes Integer.parseInt throw.
     */
    private String comfirmCount;
    private String bindCount;
    private String scanCount;
    /**
     * The getter and setter pass the same list reference through without copying, so changes made
     * through either are visible in this bean. The list is null until it is set.
     */
    private java.util.List<String> qrCodeList;

    public String getStaffId() {
        return staffId;
    }
    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getJobTitleName() {
        return jobTitleName;
    }
    public void setJobTitleName(String jobTitleName) {
        this.jobTitleName = jobTitleName;
    }

    public String getHospitalName() {
        return hospitalName;
    }
    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalDepartmentName() {
        return hospitalDepartmentName;
    }
    public void setHospitalDepartmentName(String hospitalDepartmentName) {
        this.hospitalDepartmentName = hospitalDepartmentName;
    }

    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAgentName() {
        return agentName;
    }
    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentAccount() {
        return agentAccount;
    }
    public void setAgentAccount(String agentAccount) {
        this.agentAccount = agentAccount;
    }

    public String getCmntLeaderName() {
        return cmntLeaderName;
    }
    public void setCmntLeaderName(String cmntLeaderName) {
        this.cmntLeaderName = cmntLeaderName;
    }

    public String getCmntLeaderAccount() {
        return cmntLeaderAccount;
    }
    public void setCmntLeaderAccount(String cmntLeaderAccount) {
        this.cmntLeaderAccount = cmntLeaderAccount;
    }

    public String getIsCmnt() {
        return isCmnt;
    }
    public void setIsCmnt(String isCmnt) {
        this.isCmnt = isCmnt;
    }

    public String getImAccId() {
        return imAccId;
    }
    public void setImAccId(String imAccId) {
        this.imAccId = imAccId;
    }

    public String getComfirmCount() {
        return comfirmCount;
    }
    public void setComfirmCount(String comfirmCount) {
        this.comfirmCount = comfirmCount;
    }

    public String getBindCount() {
        return bindCount;
    }
    public void setBindCount(String bindCount) {
        this.bindCount = bindCount;
    }

    public String getScanCount() {
        return scanCount;
    }
    public void setScanCount(String scanCount) {
        this.scanCount = scanCount;
    }

    public java.util.List<String> getQrCodeList() {
        return qrCodeList;
    }
    public void setQrCodeList(java.util.List<String> qrCodeList) {
        this.qrCodeList = qrCodeList;
    }
}
