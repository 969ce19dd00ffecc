package com.qualeza.bloodsugar2.basicres.bean.nurseservice;


/** Counts of stage and daily tasks of one nurse service. */
public class NurseServiceCountBean {
    public int handledStageTaskCount;
    public int stageTaskTotalCount;
    public int handledDailyTaskCount;
    public int dailyTaskTotalCount;

}
