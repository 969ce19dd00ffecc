package com.qualetix.staffs.core.bean.contact.patient;

/** A bean the back end sends as JSON (Gson). */
public class PatientCountByCategoryBean implements java.io.Serializable {
    private String sumCount;

    public String getSumCount() {
        return sumCount;
    }
    public void setSumCount(String sumCount) {
        this.sumCount = sumCount;
    }
}
