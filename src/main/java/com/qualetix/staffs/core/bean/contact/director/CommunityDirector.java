/*
 * Represents one community leader record as a serializable entity whose fields are all strings,
 * filled either field by field through setters or all at once through the ten-argument
 * constructor. CommunityDirectorDao persists this class, mapping each field to a column and
 * rebuilding instances with that constructor. Instances sort by displayNameSpelling alone, so a
 * sorted list of directors follows that text and not the order field.
 */
package com.qualetix.staffs.core.bean.contact.director;

import java.io.Serializable;

public class CommunityDirector implements Serializable, Comparable<CommunityDirector> {
    /**
     * A fixed value keeps serialized instances readable after code changes, as long as this number
     * is left alone.
     */
    private static final long serialVersionUID = 4330451685904396764L;
    private String id;
    private String cmntLeaderStaffId;
    private String cmntLeaderName;
    private String cmntLeaderHeadImg;
    private String cmntLeaderHospitalName;

    private String createdTime;

    /**
     * Stored as a string and not used by compareTo, so it has no effect on sorting here.
     */
    private String order;

    private String displayNameSpelling;

    private String cmntLeaderJobTitleName;

    private String cmntLeaderHospitalDepartmentName;

    /**
     * Argument order matches the column order that CommunityDirectorDao.readEntity passes, and
     * since every parameter is a String, reordering them would put values into the wrong fields
     * without a compile error.
     */
    public CommunityDirector(String id, String cmntLeaderStaffId,
            String cmntLeaderName, String cmntLeaderHeadImg,
            String cmntLeaderHospitalName, String createdTime, String order,
            String displayNameSpelling, String cmntLeaderJobTitleName,
            String cmntLeaderHospitalDepartmentName) {
        this.id = id;
        this.cmntLeaderStaffId = cmntLeaderStaffId;
        this.cmntLeaderName = cmntLeaderName;
        this.cmntLeaderHeadImg = cmntLeaderHeadImg;
        this.cmntLeaderHospitalName = cmntLeaderHospitalName;
        this.createdTime = createdTime;
        this.order = order;
        this.displayNameSpelling = displayNameSpelling;
        this.cmntLeaderJobTitleName = cmntLeaderJobTitleName;
        this.cmntLeaderHospitalDepartmentName = cmntLeaderHospitalDepartmentName;
    }

    public CommunityDirector() {
    }


    public String getDisplayNameSpelling() {
        return displayNameSpelling;
    }

    public void setDisplayNameSpelling(String displayNameSpelling) {
        this.displayNameSpelling = displayNameSpelling;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCmntLeaderStaffId() {
        return this.cmntLeaderStaffId;
    }

    public void setCmntLeaderStaffId(String cmntLeaderStaffId) {
        this.cmntLeaderStaffId = cmntLeaderStaffId;
    }

    public String getCmntLeaderName() {
        return this.cmntLeaderName;
    }

    public void setCmntLeaderName(String cmntLeaderName) {
        this.cmntLeaderName = cmntLeaderName;
    }

    public String getCmntLeaderHeadImg() {
        return this.cmntLeaderHeadImg;
    }

    public void setCmntLeaderHeadImg(String cmntLeaderHeadImg) {
        this.cmntLeaderHeadImg = cmntLeaderHeadImg;
    }

    public String getCmntLeaderHospitalName() {
        return this.cmntLeaderHospitalName;
    }

    public void setCmntLeaderHospitalName(String cmntLeaderHospitalName) {
        this.cmntLeaderHospitalName = cmntLeaderHospitalName;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getOrder() {
        return this.order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCmntLeaderJobTitleName() {
        return this.cmntLeaderJobTitleName;
    }

    public void setCmntLeaderJobTitleName(String cmntLeaderJobTitleName) {
        this.cmntLeaderJobTitleName = cmntLeaderJobTitleName;
    }

    public String getCmntLeaderHospitalDepartmentName() {
        return this.cmntLeaderHospitalDepartmentName;
    }

    public void setCmntLeaderHospitalDepartmentName(String cmntLeaderHospitalDepartmentName) {
        this.cmntLeaderHospitalDepartmentName = cmntLeaderHospitalDepartmentName;
    }

    /**
     * Compares with String.compareTo on displayNameSpelling only, which orders by UTF-16 code
     * units and is case-sensitive: "Zhang" comes before "chen" because 'Z' is 90 and 'c' is 99.
     * Two directors with the same spelling compare as 0 even if their ids differ. Both spellings
     * must be non-null, since a null on either side throws NullPointerException.
     */
    @Override
    public int compareTo(final CommunityDirector another) {
        return displayNameSpelling.compareTo(another.getDisplayNameSpelling());
    }
}
