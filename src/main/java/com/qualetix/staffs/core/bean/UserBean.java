/*
 * Holds the signed-in staff member's identity, identity-card, patient-count, account, profile and
 * CGM fields so the object can pass between Android components as a Parcelable. writeToParcel
 * writes all 27 fields in one fixed order. The Parcel constructor, reached through CREATOR, reads
 * them back in that same order with matching types. isActivate, the fields from gradeId to
 * jobCertificateImgs, and lastSugarDataTime have only getters, so in this class they are set only
 * by the Parcel constructor.
 */
package com.qualetix.staffs.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The logged-in staff member (getUserInfo; kept by UserSession): role, identity card and the
 * patient counts (bound / confirmed / scanned) shown on profile pages.
 */
public class UserBean implements Parcelable {

    private String id;
    private String name;
    private String mobile;
    private String headImg;
    /**
     * Role and confirmation are ints written with writeInt. An unset value stays 0.
     */
    private int businessRoleId;
    private int isConfirmed;
    private String identityType;
    private String identityNumber;
    private String frontIdCardImg;
    private String backIdCardImg;
    /**
     * The patient counts are kept as strings, not numbers, so callers must parse them before doing
     * any arithmetic.
     */
    private String bindCount;
    private String comfirmCount;
    private String scanCount;
    /** 0 when the staff member has no service left to activate. */
    private int isActivate;
    // profile pages (Mine tab, introduction, job, QR code)
    private int gradeId;
    private String isPayPatientDesc;
    private String expiredTime;
    private int isCanRenew;
    private String hospitalName;
    private String hospitalDepartmentName;
    private String jobTitleName;
    private String introduce;
    /**
     * These lists may be null. writeStringList writes null as a marker and createStringArrayList
     * turns that marker back into null, so a null list survives a round trip.
     */
    private List<String> qrCodeList;
    private List<String> jobCertificateImgs;
    // CGM (contact's CGM pages): the bound transmitter, whether a CGM period is bought ("0" = none),
    // the time of the last uploaded sugar data (yyyy-MM-dd ...)
    private String emitterSn;
    private String hasCgmPeriod;
    private String lastSugarDataTime;

    /**
     * Leaves every String and list null and every int 0.
     */
    public UserBean() {
    }

    /**
     * Reads must mirror writeToParcel exactly, because a Parcel carries no field names. A value
     * read out of place takes the bytes meant for another field; for example, reading isConfirmed
     * before businessRoleId would swap those two ints.
     */
    protected UserBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        mobile = in.readString();
        headImg = in.readString();
        businessRoleId = in.readInt();
        isConfirmed = in.readInt();
        identityType = in.readString();
        identityNumber = in.readString();
        frontIdCardImg = in.readString();
        backIdCardImg = in.readString();
        bindCount = in.readString();
        comfirmCount = in.readString();
        scanCount = in.readString();
        isActivate = in.readInt();
        gradeId = in.readInt();
        isPayPatientDesc = in.readString();
        expiredTime = in.readString();
        isCanRenew = in.readInt();
        hospitalName = in.readString();
        hospitalDepartmentName = in.readString();
        jobTitleName = in.readString();
        introduce = in.readString();
        // Pairs with writeStringList below. Reading these with readString would misread the list
        // data and shift every later field.
        qrCodeList = in.createStringArrayList();
        jobCertificateImgs = in.createStringArrayList();
        emitterSn = in.readString();
        hasCgmPeriod = in.readString();
        lastSugarDataTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(headImg);
        dest.writeInt(businessRoleId);
        dest.writeInt(isConfirmed);
        dest.writeString(identityType);
        dest.writeString(identityNumber);
        dest.writeString(frontIdCardImg);
        dest.writeString(backIdCardImg);
        dest.writeString(bindCount);
        dest.writeString(comfirmCount);
        dest.writeString(scanCount);
        dest.writeInt(isActivate);
        dest.writeInt(gradeId);
        dest.writeString(isPayPatientDesc);
        dest.writeString(expiredTime);
        dest.writeInt(isCanRenew);
        dest.writeString(hospitalName);
        dest.writeString(hospitalDepartmentName);
        dest.writeString(jobTitleName);
        dest.writeString(introduce);
        dest.writeStringList(qrCodeList);
        dest.writeStringList(jobCertificateImgs);
        dest.writeString(emitterSn);
        dest.writeString(hasCgmPeriod);
        dest.writeString(lastSugarDataTime);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written is a file descriptor.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild a UserBean from a Parcel. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    public int getGradeId() { return gradeId; }
    public String getIsPayPatientDesc() { return isPayPatientDesc; }
    public String getExpiredTime() { return expiredTime; }
    public int getIsCanRenew() { return isCanRenew; }
    public String getHospitalName() { return hospitalName; }
    public String getHospitalDepartmentName() { return hospitalDepartmentName; }
    public String getJobTitleName() { return jobTitleName; }
    public String getIntroduce() { return introduce; }
    public List<String> getQrCodeList() { return qrCodeList; }
    public List<String> getJobCertificateImgs() { return jobCertificateImgs; }
    public String getEmitterSn() { return emitterSn; }
    public void setEmitterSn(String emitterSn) { this.emitterSn = emitterSn; }
    public String getHasCgmPeriod() { return hasCgmPeriod; }
    public void setHasCgmPeriod(String hasCgmPeriod) { this.hasCgmPeriod = hasCgmPeriod; }
    public String getLastSugarDataTime() { return lastSugarDataTime; }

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

    public int getIsActivate() {
        return isActivate;
    }

    public void setScanCount(String scanCount) {
        this.scanCount = scanCount;
    }
}
