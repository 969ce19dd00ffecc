/*
 * Public fields only, with no methods. Every value is a string except hasPatientEdit, an int that
 * defaults to 0 when absent.
 */
package com.qualetix.staffs.core.bean.mission;


/** A subsequent-visit (re-visit) row of a patient. */
public class Content {
    public String id;
    public String patientId;
    public String name;
    public String headImg;
    public String doctorName;
    public String furtherConsultationTime;
    public String fcStatus;
    public String fcStatusDesc;
    public String remarkStatus;
    public String reviewStatus;
    public String updateUserName;
    public int hasPatientEdit;

}
