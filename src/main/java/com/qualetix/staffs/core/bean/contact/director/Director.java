/*
 * Serializable value object that is filled either through the all-field constructor or through the
 * no-argument constructor and setters. Its natural order is by displayNameSpelling alone, and
 * DaoSession maps this class to DirectorDao.
 */
package com.qualetix.staffs.core.bean.contact.director;

import java.io.Serializable;

/**
 * 社区主任
 */

public class Director implements Serializable, Comparable<Director> {

    /**
     * Kept fixed so that existing serialized forms still match this class; changing it makes
     * previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4330451685904396764L;

    private String staffId;
    private String headImg;
    private String name;
    private String hospitalName;
    private String hospitalDepartmentName;
    private String jobTitleName;
    private String joinTime;
    /**
     * Like every other field, order is plain text, and compareTo ignores it.
     */
    private String order;
    private String displayNameSpelling;

    public Director(String staffId, String headImg, String name, String hospitalName, String hospitalDepartmentName, String jobTitleName, String joinTime, String order, String displayNameSpelling) {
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

    public Director() {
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

    /**
     * Compares displayNameSpelling with String.compareTo, which is case-sensitive and works on
     * UTF-16 code units, so "Zhang" sorts before "li" because 'Z' (90) is less than 'l' (108). A
     * null spelling on either object, or a null argument, throws a NullPointerException.
     */
    @Override
    public int compareTo(Director another) {
        return displayNameSpelling.compareTo(another.getDisplayNameSpelling());
    }
}
