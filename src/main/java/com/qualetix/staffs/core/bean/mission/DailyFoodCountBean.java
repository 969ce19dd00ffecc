package com.qualetix.staffs.core.bean.mission;


/** Counts of the daily-food and remote sugar-control tabs. */
public class DailyFoodCountBean {
    public String notHandledCount;
    public String handledCount;
    public String finishCount;

}
