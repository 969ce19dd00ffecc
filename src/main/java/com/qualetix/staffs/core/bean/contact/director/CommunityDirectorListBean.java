/*
 * Holds one row of a community director list as plain strings, with one getter and one setter per
 * field and no checks or conversions, so any value, including null, is stored and returned
 * unchanged.
 */
package com.qualetix.staffs.core.bean.contact.director;

/**
 * 社区主任列表
 */

public class CommunityDirectorListBean {

    private String id;
    private String cmntLeaderStaffId;
    private String cmntLeaderName;
    private String cmntLeaderHeadImg;
    private String cmntLeaderHospitalName;
    /**
     * createdTime is stored as text in whatever format the caller supplies, and nothing here
     * parses or validates it.
     */
    private String createdTime;
    /**
     * order and memberCount are kept as strings, so callers that sort or add them must parse them
     * first; compared as text, "10" sorts before "9" because '1' is less than '9'.
     */
    private String order;
    private String memberCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCmntLeaderStaffId() {
        return cmntLeaderStaffId;
    }

    public void setCmntLeaderStaffId(String cmntLeaderStaffId) {
        this.cmntLeaderStaffId = cmntLeaderStaffId;
    }

    public String getCmntLeaderName() {
        return cmntLeaderName;
    }

    public void setCmntLeaderName(String cmntLeaderName) {
        this.cmntLeaderName = cmntLeaderName;
    }

    public String getCmntLeaderHeadImg() {
        return cmntLeaderHeadImg;
    }

    public void setCmntLeaderHeadImg(String cmntLeaderHeadImg) {
        this.cmntLeaderHeadImg = cmntLeaderHeadImg;
    }

    public String getCmntLeaderHospitalName() {
        return cmntLeaderHospitalName;
    }

    public void setCmntLeaderHospitalName(String cmntLeaderHospitalName) {
        this.cmntLeaderHospitalName = cmntLeaderHospitalName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }
}
