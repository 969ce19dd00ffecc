package com.qualeza.bloodsugar2.basicres.bean.nurseservice;


/** A patient under nurse service, with stage and daily task progress ("1" = finished). */
public class NurseServiceContent {
    public String scheduleMainTaskId;
    public String patientId;
    public String displayName;
    public String headImg;
    public String gender;
    public String age;
    public String packageTagDesc;
    public String currentPeriod;
    public String memberStartTime;
    public String stageTaskDesc;
    public String dailyTaskDesc;
    public Integer isStageTaskFinished;
    public Integer isDailyTaskFinished;
    public Integer isRemissionCure;

}
