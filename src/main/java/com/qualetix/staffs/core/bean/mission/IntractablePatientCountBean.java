package com.qualetix.staffs.core.bean.mission;


/** Counts of the intractable-patient list tabs. */
public class IntractablePatientCountBean {
    public int noDoneCount;
    public int doneCount;

}
