/*
 * Describes one staff entry of a group-chat staff list: ids, name, avatar, role and status, with
 * plain getters and setters and no checks. Its staffId, staffAccId, roleId and status match the
 * fields of Member, which GroupChatMemberManageRequestBean holds, so an entry can be copied field
 * by field into a new Member.
 */
package com.qualetix.staffs.core.bean.contact.groupchat;

/** A bean the back end sends as JSON (Gson). */
public class GroupChatStaffListBean implements java.io.Serializable {
    private String staffId;
    private String staffAccId;
    private String staffName;
    private String headImg;
    /**
     * This is boxed, so it is null when the JSON lacks it, and unboxing it to int then throws.
     */
    private Integer roleId;
    private String status;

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

    public String getStaffName() {
        return staffName;
    }
    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getHeadImg() {
        return headImg;
    }
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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
