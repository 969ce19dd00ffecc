/*
 * A plain record of patient id, plan JSON and update time, stored by NursingPlanCacheDao with
 * patientId as the primary key, so one patient has at most one cached plan.
 */
package com.qualetix.staffs.core.db.model;

import java.io.Serializable;

/**
 * A nursing plan being edited for a patient, kept as JSON until it is saved.
 */
public class NursingPlanCache implements Serializable {

    /**
     * Must be set before an insert: the DAO uses it as the key and the table rejects a null key.
     */
    private String patientId;
    private String planJson;
    private String updatedTime;

    public NursingPlanCache(String patientId, String planJson, String updatedTime) {
        this.patientId = patientId;
        this.planJson = planJson;
        this.updatedTime = updatedTime;
    }

    public NursingPlanCache() {
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPlanJson() {
        return planJson;
    }

    public void setPlanJson(String planJson) {
        this.planJson = planJson;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
