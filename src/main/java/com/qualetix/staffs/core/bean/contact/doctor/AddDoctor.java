/*
 * Holds one row of the ADD_DOCTOR table as nine String fields, which AddDoctorDao maps one to one
 * onto TEXT columns with staffId as the primary key. Reads go through the nine-argument
 * constructor and writes go through the getters. Adding or moving a field therefore means changing
 * the constructor order and the DAO's column indexes together. Its fields match
 * AddCommunityDirector's exactly, yet each class is stored in its own table.
 */
package com.qualetix.staffs.core.bean.contact.doctor;

import java.io.Serializable;

/**
 * A doctor in the list of doctors the staff member can add (cached for the contact screens).
 */
public class AddDoctor implements Serializable {

    /**
     * Key field: it must be non-null before insert because STAFF_ID is NOT NULL. Two doctors with
     * the same staffId can't both be stored.
     */
    private String staffId;
    private String headImg;
    private String name;
    private String hospitalName;
    private String hospitalDepartmentName;
    private String jobTitleName;
    /**
     * Stored as TEXT, so an SQL sort on JOIN_TIME orders by characters and only a fixed-width
     * format sorts chronologically.
     */
    private String joinTime;
    /**
     * Also TEXT, so numeric-looking values sort as text: "10" comes before "9".
     */
    private String order;
    private String displayNameSpelling;

    /**
     * Parameter order is the column order AddDoctorDao.readEntity uses, from 0 for staffId through
     * 8 for displayNameSpelling.
     */
    public AddDoctor(String staffId, String headImg, String name, String hospitalName, String hospitalDepartmentName, String jobTitleName, String joinTime, String order, String displayNameSpelling) {
        this.staffId = staffId;
        this.headImg = headImg;
        this.name = name;
        this.hospitalName = hospitalName;
        this.hospitalDepartmentName = hospitalDepartmentName;
        this.jobTitleName = jobTitleName;
        this.joinTime = joinTime;
        this.order = order;
        this.displayNameSpelling = displayNameSpelling;
    }

    public AddDoctor() {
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
}
