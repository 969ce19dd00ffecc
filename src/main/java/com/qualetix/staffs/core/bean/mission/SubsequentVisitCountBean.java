package com.qualetix.staffs.core.bean.mission;


/** Counts of the subsequent-visit tabs. */
public class SubsequentVisitCountBean {
    public String notRemarkCount;
    public String remarkCount;

}
