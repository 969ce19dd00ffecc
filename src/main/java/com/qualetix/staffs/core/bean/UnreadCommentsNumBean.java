/*
 * Holds two unread counts as strings with plain accessors; neither is validated or parsed, so null
 * means unset and callers convert to a number before comparing or adding.
 */
package com.qualetix.staffs.core.bean;

public class UnreadCommentsNumBean {
    /**
     * 血糖评论回复
     */
    private String unreadComment;
    /**
     * 随访报告评论回复
     */
    private String unreadReportComment;

    public String getUnreadReportComment() {
        return unreadReportComment;
    }

    public void setUnreadReportComment(String unreadReportComment) {
        this.unreadReportComment = unreadReportComment;
    }

    public String getUnreadComment() {
        return unreadComment;
    }

    public void setUnreadComment(String unreadComment) {
        this.unreadComment = unreadComment;
    }
}
