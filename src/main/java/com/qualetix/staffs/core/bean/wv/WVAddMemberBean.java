/*
 * Carries the one value cmntLeaderStaffId received when a member is added; it stays null until
 * set.
 */
package com.qualetix.staffs.core.bean.wv;

/**
 * @Desc:新增成员bean
 */
public class WVAddMemberBean {
    private String cmntLeaderStaffId;

    public String getCmntLeaderStaffId() {
        return cmntLeaderStaffId;
    }

    public void setCmntLeaderStaffId(String cmntLeaderStaffId) {
        this.cmntLeaderStaffId = cmntLeaderStaffId;
    }
}
