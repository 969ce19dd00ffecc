/*
 * Describes one patient scan record tied to a doctor: the patient's id, name and head image, the
 * scan time, the doctor's staff id and two flags. It is a plain mutable holder whose fields start
 * null and are never validated or converted.
 */
package com.qualetix.staffs.core.bean.contact.doctor;

/** A bean the back end sends as JSON (Gson). */
public class DoctorScanCode implements java.io.Serializable {
    private String patientId;
    private String name;
    private String headImg;
    private String scanTime;
    /**
     * isSigned and isAllowedViewed are flags kept as Strings. They must be tested by string
     * comparison, and null means the value was never set.
     */
    private String isSigned;
    private String doctorStaffId;
    private String isAllowedViewed;

    public String getPatientId() {
        return patientId;
    }
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getScanTime() {
        return scanTime;
    }
    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getIsSigned() {
        return isSigned;
    }
    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

    public String getDoctorStaffId() {
        return doctorStaffId;
    }
    public void setDoctorStaffId(String doctorStaffId) {
        this.doctorStaffId = doctorStaffId;
    }

    public String getIsAllowedViewed() {
        return isAllowedViewed;
    }
    public void setIsAllowedViewed(String isAllowedViewed) {
        this.isAllowedViewed = isAllowedViewed;
    }
}
