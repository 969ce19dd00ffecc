package com.qualetix.staffs.core.bean.mission;


/** Number of match results. */
public class MatchCountBean {
    public String count;

}
