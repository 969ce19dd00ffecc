/*
 * Records one chat session between a staff member and a patient: ids, names, start time and the
 * isStaffReply value. The id, staffId, patientId and patientAccId fields have getters only, so
 * code can read them but not change them. They stay null unless a reflection-based reader such as
 * Gson fills them.
 */
package com.qualetix.staffs.core.bean.contact.patient;

/** A bean the back end sends as JSON (Gson). */
public class DoctorPatientSessionBean implements java.io.Serializable {
    private String id;
    private String sessionId;
    private String staffId;
    private String patientId;
    private String patientAccId;
    private String patientName;
    private String staffName;
    private String startTime;
    /**
     * This is kept as a String, not a boolean, so callers compare its text, and a null or
     * unexpected value matches no case.
     */
    private String isStaffReply;

    public String getId() {
        return id;
    }
    public String getStaffId() {
        return staffId;
    }
    public String getPatientId() {
        return patientId;
    }
    public String getPatientAccId() {
        return patientAccId;
    }

    public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPatientName() {
        return patientName;
    }
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getStaffName() {
        return staffName;
    }
    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getIsStaffReply() {
        return isStaffReply;
    }
    public void setIsStaffReply(String isStaffReply) {
        this.isStaffReply = isStaffReply;
    }
}
