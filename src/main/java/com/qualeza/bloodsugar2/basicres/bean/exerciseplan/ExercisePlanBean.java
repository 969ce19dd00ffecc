package com.qualeza.bloodsugar2.basicres.bean.exerciseplan;

import java.util.List;

/** A patient's exercise plan: its schemes and who created or last updated it, and when. */
public class ExercisePlanBean {
    private List<ExerciseBean> plans;
    private String updateStaffName;
    private String updatedTime;
    /** 1: the plan was created at updatedTime; otherwise it was updated then. */
    private int isCreate;

    public List<ExerciseBean> getPlans() { return plans; }
    public String getUpdateStaffName() { return updateStaffName; }
    public String getUpdatedTime() { return updatedTime; }
    public int isCreate() { return isCreate; }
}
