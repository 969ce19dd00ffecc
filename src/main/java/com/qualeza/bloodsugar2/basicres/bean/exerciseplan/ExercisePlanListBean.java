package com.qualeza.bloodsugar2.basicres.bean.exerciseplan;

/** One earlier version of a patient's exercise plan, in the plan history. */
public class ExercisePlanListBean {
    private String id;
    private String updateStaffName;
    private String updatedTime;
    private int isCreate;

    public String getId() { return id; }
    public String getUpdateStaffName() { return updateStaffName; }
    public String getUpdatedTime() { return updatedTime; }
    public int isCreate() { return isCreate; }
}
