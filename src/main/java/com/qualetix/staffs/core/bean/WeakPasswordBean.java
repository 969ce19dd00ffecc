/*
 * Pairs a flag and a reason text as plain data with no checks.
 */
package com.qualetix.staffs.core.bean;

public class WeakPasswordBean {
    /**
     * Kept as a string, not a boolean, so callers compare its text.
     */
    private String needChange;
    /**
     * 修改原因
     */
    private String reason;

    public String getNeedChange() {
        return needChange;
    }

    public void setNeedChange(String needChange) {
        this.needChange = needChange;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
