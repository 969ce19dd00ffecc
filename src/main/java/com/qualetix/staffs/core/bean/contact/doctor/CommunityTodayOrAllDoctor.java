/*
 * Holds one community doctor record: the same nine String fields as AddDoctor plus two int fields,
 * isCmnt and isResearch. It is a plain mutable holder with an all-fields constructor and a
 * no-argument one, and nothing in it checks or derives values.
 */
package com.qualetix.staffs.core.bean.contact.doctor;

import java.io.Serializable;

/**
 * A doctor of the community lists (today's / all), as CommunityTodayOrAllDoctorDao stores it.
 */
public class CommunityTodayOrAllDoctor implements Serializable {

    private String staffId;
    private String headImg;
    private String name;
    private String hospitalName;
    private String hospitalDepartmentName;
    private String jobTitleName;
    private String joinTime;
    /**
     * Kept as a String, so any ordering done on it compares text, not numbers.
     */
    private String order;
    private String displayNameSpelling;
    /**
     * A primitive int, so it can never be null, unlike the String fields, and a no-argument
     * instance starts at 0. A 0 therefore can't be told apart from a value that was never set.
     */
    private int isCmnt;
    /**
     * Follows the same primitive rules as isCmnt and defaults to 0 when not given.
     */
    private int isResearch;

    /**
     * Takes eleven parameters in field order. The two trailing ints are both int, so the compiler
     * can't catch them being passed in swapped order.
     */
    public CommunityTodayOrAllDoctor(String staffId, String headImg, String name, String hospitalName, String hospitalDepartmentName, String jobTitleName, String joinTime, String order, String displayNameSpelling, int isCmnt, int isResearch) {
        this.staffId = staffId;
        this.headImg = headImg;
        this.name = name;
        this.hospitalName = hospitalName;
        this.hospitalDepartmentName = hospitalDepartmentName;
        this.jobTitleName = jobTitleName;
        this.joinTime = joinTime;
        this.order = order;
        this.displayNameSpelling = displayNameSpelling;
        this.isCmnt = isCmnt;
        this.isResearch = isResearch;
    }

    /**
     * Leaves every String field null and both int fields at 0.
     */
    public CommunityTodayOrAllDoctor() {
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getJobTitleName() {
        return jobTitleName;
    }

    public void setJobTitleName(String jobTitleName) {
        this.jobTitleName = jobTitleName;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getDisplayNameSpelling() {
        return displayNameSpelling;
    }

    public void setDisplayNameSpelling(String displayNameSpelling) {
        this.displayNameSpelling = displayNameSpelling;
    }

    public int getIsCmnt() {
        return isCmnt;
    }

    public void setIsCmnt(int isCmnt) {
        this.isCmnt = isCmnt;
    }

    public int getIsResearch() {
        return isResearch;
    }

    public void setIsResearch(int isResearch) {
        this.isResearch = isResearch;
    }
}
