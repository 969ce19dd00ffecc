package com.qualetix.staffs.core.bean;

/**
 * The logged-in staff member (getUserInfo; kept by UserSession): role, identity card and the
 * patient counts (bound / confirmed / scanned) shown on profile pages.
 */
public class UserBean {

    private String id;
    private String name;
    private String mobile;
    private String headImg;
    private int businessRoleId;
    private int isConfirmed;
    private String identityType;
    private String identityNumber;
    private String frontIdCardImg;
    private String backIdCardImg;
    private String bindCount;
    private String comfirmCount;
    private String scanCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getBusinessRoleId() {
        return businessRoleId;
    }

    public void setBusinessRoleId(int businessRoleId) {
        this.businessRoleId = businessRoleId;
    }

    public int getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(int isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getFrontIdCardImg() {
        return frontIdCardImg;
    }

    public void setFrontIdCardImg(String frontIdCardImg) {
        this.frontIdCardImg = frontIdCardImg;
    }

    public String getBackIdCardImg() {
        return backIdCardImg;
    }

    public void setBackIdCardImg(String backIdCardImg) {
        this.backIdCardImg = backIdCardImg;
    }

    public String getBindCount() {
        return bindCount;
    }

    public void setBindCount(String bindCount) {
        this.bindCount = bindCount;
    }

    public String getComfirmCount() {
        return comfirmCount;
    }

    public void setComfirmCount(String comfirmCount) {
        this.comfirmCount = comfirmCount;
    }

    public String getScanCount() {
        return scanCount;
    }

    public void setScanCount(String scanCount) {
        this.scanCount = scanCount;
    }
}
