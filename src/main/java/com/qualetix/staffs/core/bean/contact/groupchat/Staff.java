/*
 * Holds a staff member's staffId, staffAccId and roleId, the same fields as Member without status,
 * with one all-argument constructor and plain accessors.
 */
package com.qualetix.staffs.core.bean.contact.groupchat;

/** A bean the back end sends as JSON (Gson). */
public class Staff implements java.io.Serializable {
    private String staffId;
    private String staffAccId;
    private Integer roleId;

    public Staff(String staffId, String staffAccId, Integer roleId) {
        this.staffId = staffId;
        this.staffAccId = staffAccId;
        this.roleId = roleId;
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

    /**
     * This is a boxed Integer that may be null, and unboxing it to int throws
     * NullPointerException.
     */
    public Integer getRoleId() {
        return roleId;
    }
    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }
}
