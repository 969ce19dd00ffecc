/*
 * Carries two member counts as strings, with plain getters and setters and no validation, so
 * either value may be null until set and must be parsed before arithmetic.
 */
package com.qualetix.staffs.core.bean;

public class MemberStatisticsBean {
    /**
     * 所有病友人数
     */
    private String allMemberCount;
    /**
     * 今日新增
     */
    private String todayAddCount;

    public String getAllMemberCount() {
        return allMemberCount;
    }

    public void setAllMemberCount(String allMemberCount) {
        this.allMemberCount = allMemberCount;
    }

    public String getTodayAddCount() {
        return todayAddCount;
    }

    public void setTodayAddCount(String todayAddCount) {
        this.todayAddCount = todayAddCount;
    }
}
