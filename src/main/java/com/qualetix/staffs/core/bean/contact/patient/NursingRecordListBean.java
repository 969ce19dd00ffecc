/*
 * Holds one nursing record entry: its id, handleTime and nurseStaffName, all strings with plain
 * getters and setters. handleTime is kept as text, and nothing here parses or orders it.
 */
package com.qualetix.staffs.core.bean.contact.patient;

/** A bean the back end sends as JSON (Gson). */
public class NursingRecordListBean implements java.io.Serializable {
    private String id;
    private String handleTime;
    private String nurseStaffName;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getHandleTime() {
        return handleTime;
    }
    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getNurseStaffName() {
        return nurseStaffName;
    }
    public void setNurseStaffName(String nurseStaffName) {
        this.nurseStaffName = nurseStaffName;
    }
}
