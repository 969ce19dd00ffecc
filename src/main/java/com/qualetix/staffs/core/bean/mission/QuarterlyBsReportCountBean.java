package com.qualetix.staffs.core.bean.mission;


/** Counts of the quarterly blood-sugar report tabs. */
public class QuarterlyBsReportCountBean {
    public String allCount;
    public String unCompleteCount;
    public String unSendCount;
    public String sendedCount;

}
