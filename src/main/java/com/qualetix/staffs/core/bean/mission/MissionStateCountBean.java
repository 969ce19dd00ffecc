/*
 * Holds a set of mission counts, together with the scene they belong to, as plain int fields
 * behind getters and setters. Nothing is computed here, and each value is whatever a caller last
 * set.
 */
package com.qualetix.staffs.core.bean.mission;

public class MissionStateCountBean {

    /**
     * 场景
     */
    private int scene;
    /**
     * 今日新任务
     */
    private int todayNewCount;
    /**
     * Like every int field here, this starts at 0 until it is set, so an unset count reads the
     * same as a real zero.
     */
    private int totalCount;
    private int completableCount;
    /**
     * 即将过期
     */
    private int willExpireCount;


    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getTodayNewCount() {
        return todayNewCount;
    }

    public void setTodayNewCount(int todayNewCount) {
        this.todayNewCount = todayNewCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCompletableCount() {
        return completableCount;
    }

    public void setCompletableCount(int completableCount) {
        this.completableCount = completableCount;
    }

    public int getWillExpireCount() {
        return willExpireCount;
    }

    public void setWillExpireCount(int willExpireCount) {
        this.willExpireCount = willExpireCount;
    }
}
