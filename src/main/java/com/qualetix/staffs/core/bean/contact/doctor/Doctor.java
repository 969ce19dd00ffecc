/*
 * Holds one doctor's contact details as String fields with a getter and setter for each, and is
 * the entity that DoctorDao stores and loads. It is Serializable, so instances can go through Java
 * serialization, and Comparable, so a list of doctors sorts by displayNameSpelling.
 */
package com.qualetix.staffs.core.bean.contact.doctor;

import java.io.Serializable;

public class Doctor implements Serializable, Comparable<Doctor> {

    /**
     * Fixed serialization version; changing it makes Doctor objects serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = 4330451685904396764L;
    //staffId id
    private String staffId;
    //头像
    private String headImg;
    //姓名
    private String name;
    //所在医院
    private String hospitalName;
    //所属科室
    private String hospitalDepartmentName;
    //职称
    private String jobTitleName;
    //加入时间
    private String joinTime;
    private String order;
    //是否加入了社区
    private String isCmnt;
    //姓名拼音
    private String displayNameSpelling;

    /**
     * The parameter order matches the column order DoctorDao.readEntity passes, with isCmnt ninth
     * and displayNameSpelling tenth. Because every parameter is a String, swapping two of them
     * still compiles and silently stores values in the wrong fields.
     */
    public Doctor(String staffId, String headImg, String name, String hospitalName, String hospitalDepartmentName,
                  String jobTitleName, String joinTime, String order, String isCmnt, String displayNameSpelling) {
        this.staffId = staffId;
        this.headImg = headImg;
        this.name = name;
        this.hospitalName = hospitalName;
        this.hospitalDepartmentName = hospitalDepartmentName;
        this.jobTitleName = jobTitleName;
        this.joinTime = joinTime;
        this.order = order;
        this.isCmnt = isCmnt;
        this.displayNameSpelling = displayNameSpelling;
    }

    /**
     * Leaves every field null until the setters or DoctorDao.readEntity fill them in.
     */
    public Doctor() {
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

    public String getIsCmnt() {
        return isCmnt;
    }

    public void setIsCmnt(String isCmnt) {
        this.isCmnt = isCmnt;
    }

    public String getDisplayNameSpelling() {
        return displayNameSpelling;
    }

    public void setDisplayNameSpelling(String displayNameSpelling) {
        this.displayNameSpelling = displayNameSpelling;
    }

    @Override
    public int compareTo(Doctor another) {
        // Uses String.compareTo, which compares UTF-16 code units and is case-sensitive, so "Wang"
        // sorts before "li" because 'W' is 87 and 'l' is 108. A null displayNameSpelling on either
        // Doctor throws NullPointerException, which can happen for rows whose
        // DISPLAY_NAME_SPELLING column is NULL.
        return this.displayNameSpelling.compareTo(another.getDisplayNameSpelling());
    }

}
