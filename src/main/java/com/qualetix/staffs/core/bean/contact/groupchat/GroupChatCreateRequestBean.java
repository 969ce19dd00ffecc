/*
 * Pairs a patient id with a list of Staff entries, both of which are set through the only
 * constructor.
 */
package com.qualetix.staffs.core.bean.contact.groupchat;

/** A bean the back end sends as JSON (Gson). */
public class GroupChatCreateRequestBean implements java.io.Serializable {
    private String patientId;
    private java.util.List<Staff> staffs;

    public GroupChatCreateRequestBean(String patientId, java.util.List<Staff> staffs) {
        this.patientId = patientId;
        // Stores the caller's list reference without copying it, so later changes to that list
        // show in this bean.
        this.staffs = staffs;
    }

    public String getPatientId() {
        return patientId;
    }
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public java.util.List<Staff> getStaffs() {
        return staffs;
    }
    public void setStaffs(java.util.List<Staff> staffs) {
        this.staffs = staffs;
    }
}
