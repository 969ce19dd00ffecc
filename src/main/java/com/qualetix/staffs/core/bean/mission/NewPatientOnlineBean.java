package com.qualetix.staffs.core.bean.mission;


/** Counts of the new-patient-online tabs. */
public class NewPatientOnlineBean {
    public int noDoneCount;
    public int doneCount;

}
