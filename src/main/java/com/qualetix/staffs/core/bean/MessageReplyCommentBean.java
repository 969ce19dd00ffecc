/*
 * Plain Serializable holder for one reply. Every field is a String with a getter and a setter and
 * stays null until set, so callers work with flags, times and ids as text.
 */
package com.qualetix.staffs.core.bean;

import java.io.Serializable;

/** A reply to a staff comment on a blood-sugar record or report (J29), as the back end sends it. */
public class MessageReplyCommentBean implements Serializable {
    private String commentId;
    public String getCommentId() { return commentId; }
    public void setCommentId(String commentId) { this.commentId = commentId; }
    private String content;
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    /**
     * Kept as received; nothing here parses or validates the time.
     */
    private String commentTime;
    public String getCommentTime() { return commentTime; }
    public void setCommentTime(String commentTime) { this.commentTime = commentTime; }
    private String nickname;
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    private String headPortraitUrl;
    public String getHeadPortraitUrl() { return headPortraitUrl; }
    public void setHeadPortraitUrl(String headPortraitUrl) { this.headPortraitUrl = headPortraitUrl; }
    private String businessRole;
    public String getBusinessRole() { return businessRole; }
    public void setBusinessRole(String businessRole) { this.businessRole = businessRole; }
    /**
     * A String rather than a boolean, so callers compare text. A value absent from the JSON leaves
     * it null.
     */
    private String isDeleted;
    public String getIsDeleted() { return isDeleted; }
    public void setIsDeleted(String isDeleted) { this.isDeleted = isDeleted; }
    /**
     * measureId, momentId and reportId each point the reply at a different target. The bean does
     * not require that only one of them is set.
     */
    private String measureId;
    public String getMeasureId() { return measureId; }
    public void setMeasureId(String measureId) { this.measureId = measureId; }
    private String momentId;
    public String getMomentId() { return momentId; }
    public void setMomentId(String momentId) { this.momentId = momentId; }
    private String reportId;
    public String getReportId() { return reportId; }
    public void setReportId(String reportId) { this.reportId = reportId; }
}
