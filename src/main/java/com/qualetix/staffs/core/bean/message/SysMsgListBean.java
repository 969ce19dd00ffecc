/*
 * Holds one row of a system message list: its id, notice type code and text, remark, read flag and
 * creation time, each set and read through plain accessors.
 */
package com.qualetix.staffs.core.bean.message;

public class SysMsgListBean {

    private String id;
    /**
     * noticeType is the numeric code and noticeTypeDesc is its display text. Nothing here keeps
     * the two in step.
     */
    private int noticeType;
    private String noticeTypeDesc;
    private String remark;
    /**
     * isReaded is an int flag that reads 0 until set, and createdTime stays the raw string it was
     * given.
     */
    private int isReaded;
    private String createdTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeTypeDesc() {
        return noticeTypeDesc;
    }

    public void setNoticeTypeDesc(String noticeTypeDesc) {
        this.noticeTypeDesc = noticeTypeDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
