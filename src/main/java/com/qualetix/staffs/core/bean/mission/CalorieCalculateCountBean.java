package com.qualetix.staffs.core.bean.mission;


/** Counts of the calorie-calculation tabs. */
public class CalorieCalculateCountBean {
    public String allCount;
    public String notDoCount;
    public String finishCount;
    public String rejectCount;

}
