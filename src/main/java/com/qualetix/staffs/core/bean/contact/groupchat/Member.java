/*
 * Carries one staff member of a group chat as GroupChatMemberManageRequestBean lists it: staffId,
 * staffAccId, roleId and status. It has the same first three fields as Staff, plus status.
 */
package com.qualetix.staffs.core.bean.contact.groupchat;

/** A bean the back end sends as JSON (Gson). */
public class Member implements java.io.Serializable {
    private String staffId;
    private String staffAccId;
    private Integer roleId;
    private String status;

    /**
     * This is the only constructor and it takes all four values. None of them is checked, so a
     * null is kept as given.
     */
    public Member(String staffId, String staffAccId, Integer roleId, String status) {
        this.staffId = staffId;
        this.staffAccId = staffAccId;
        this.roleId = roleId;
        this.status = status;
    }

    public String getStaffId() {
        return staffId;
    }
    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffAccId() {
        return staffAccId;
    }
    public void setStaffAccId(String staffAccId) {
        this.staffAccId = staffAccId;
    }

    public Integer getRoleId() {
        return roleId;
    }
    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
}
