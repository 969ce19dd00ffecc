/*
 * Holds one unhandled measurement count as an int, which defaults to 0 when never set.
 */
package com.qualetix.staffs.core.bean.bs;

public class UnHandleBsCountBean {

    private int unHandleMeasureCount;

    public int getUnHandleMeasureCount() {
        return unHandleMeasureCount;
    }

    public void setUnHandleMeasureCount(int unHandleMeasureCount) {
        this.unHandleMeasureCount = unHandleMeasureCount;
    }
}
