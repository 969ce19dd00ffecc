/*
 * Holds one patient's nursing plan as a JSON string together with its update time, keyed by
 * patient id. NursingPlanOriginDao builds it through the three-argument constructor when reading a
 * new row, or fills an existing instance through the setters.
 */
package com.qualetix.staffs.core.db.model;

import java.io.Serializable;

/**
 * The nursing plan of a patient as the server last sent it (JSON), to compare edits with.
 */
public class NursingPlanOrigin implements Serializable {

    /**
     * Primary key of the table; the DAO's hasKey reports false while this is null.
     */
    private String patientId;
    private String planJson;
    private String updatedTime;

    public NursingPlanOrigin(String patientId, String planJson, String updatedTime) {
        this.patientId = patientId;
        this.planJson = planJson;
        this.updatedTime = updatedTime;
    }

    public NursingPlanOrigin() {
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
