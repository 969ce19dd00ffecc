/*
 * Describes one system message in full: the same header fields as a list row (id, notice type code
 * and text, remark, read flag, creation time) plus a nested DetailBean. DetailBean is a single
 * flat holder for values that belong to different kinds of notice, such as tasks, follow-up and
 * nursing plans, point changes, withdrawals and articles, and it also nests a point-log detail
 * from PointLogDetailBean. Nothing here ties which detail fields are set to noticeType, so a
 * reader must treat any of them as possibly unset: strings as null and ints as 0.
 */
package com.qualetix.staffs.core.bean.message;

import com.qualetix.staffs.core.bean.point.PointLogDetailBean;

/**
 * Its header fields repeat those of SysMsgListBean, but the two classes share no base type, so a
 * change to one has to be made to the other by hand.
 */
public class SystemMsgDetailBean {


    private String id;
    private int noticeType;
    private String noticeTypeDesc;
    private String remark;
    private int isReaded;
    private String createdTime;
    /**
     * detail is null until setDetail is called, so a chain such as getDetail().getTaskId() needs a
     * null check first.
     */
    private DetailBean detail;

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

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Every field here is independent: no setter checks or fills another, so a message that uses
     * only a few fields leaves the rest at their defaults.
     */
    public static class DetailBean {
        /**
         * The field is called detail, but its accessors are getPointDetail and setPointDetail. A
         * mapper that goes by field names sees the key detail, while one that goes by bean
         * properties sees pointDetail, so renaming either side changes which key fills it.
         */
        private PointLogDetailBean.DetailBean detail;
        private String staffName;

        /**
         * Three groups of staff identity follow the same id, name and account pattern: cmntLeader
         * here, and the follow-up nurse and doctor further down.
         */
        private String cmntLeaderStaffId;
        private String cmntLeaderName;
        private String cmntLeaderAccount;

        private String taskId;
        private String eventId;

        /**
         * amount is kept as text, unlike the int changePoints, so any arithmetic on it needs the
         * caller to parse it first.
         */
        private String amount;
        private String productDesc;
        /**
         * status, isChecked, isAudited, taskType and changePoints are ints that read 0 when never
         * set, so an absent value cannot be told apart from an explicit 0.
         */
        private int status;
        /**
         * commitTime and the other time fields are stored as the strings received and are never
         * parsed or compared here.
         */
        private String commitTime;
        private String taskStatusDesc;
        private int isPending;//是否待办标记 0:否  1:是

        //随访任务详情
        private String taskDesc;
        /**
         * taskType is the numeric kind, while taskTypeDesc and taskDesc hold text. They are set
         * separately, and nothing keeps them consistent.
         */
        private int taskType;

        private int isChecked;
        private String statusDesc;
        private String followupNurseStaffId;
        private String followupNurseName;
        private String followupPlanNo;
        /**
         * The nursing-plan and follow-up-plan submit times are separate fields with separate
         * accessors, so setting one leaves the other unchanged.
         */
        private String nursingPlanSubmitTime;

        private String reason;
        private String doctorStaffId;
        private String doctorName;
        private String followupNurseAccount;
        /**
         * patientName and patientNickname are separate values with separate setters, and neither
         * falls back to the other.
         */
        private String patientId;
        private String patientName;
        private String patientNickname;
        private String followupPlanSubmitTime;
        private String doctorAccount;
        /**
         * withdrawOrderNo, like the other ids and numbers here, is text, so leading zeros and long
         * values are kept exactly as given.
         */
        private String withdrawOrderNo;
        private String completeTime;

        /**
         * Returns the nested point-log detail, which is null unless setPointDetail was called.
         */
        public PointLogDetailBean.DetailBean getPointDetail() {
            return detail;
        }

        public void setPointDetail(PointLogDetailBean.DetailBean detail) {
            this.detail = detail;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getCmntLeaderStaffId() {
            return cmntLeaderStaffId;
        }

        public void setCmntLeaderStaffId(String cmntLeaderStaffId) {
            this.cmntLeaderStaffId = cmntLeaderStaffId;
        }

        public String getCmntLeaderName() {
            return cmntLeaderName;
        }

        public void setCmntLeaderName(String cmntLeaderName) {
            this.cmntLeaderName = cmntLeaderName;
        }

        public String getCmntLeaderAccount() {
            return cmntLeaderAccount;
        }

        public void setCmntLeaderAccount(String cmntLeaderAccount) {
            this.cmntLeaderAccount = cmntLeaderAccount;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        /**
         * These fields, like taskTypeDesc, changePoints and auditRemark further down, are declared
         * among the accessors. Where a field sits in the class does not change how its getter and
         * setter work.
         */
        private String changeType;
        private String articleTitle;

        /**
         * isAudited is a different flag from isChecked. Each has its own setter, and neither is
         * derived from the other.
         */
        private int isAudited;

        public int getIsAudited() {
            return isAudited;
        }

        public void setIsAudited(int isAudited) {
            this.isAudited = isAudited;
        }

        /**
         * staffId sits beside staffName and is separate from the doctor, nurse and cmntLeader ids.
         */
        private String staffId;

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public String getTaskTypeDesc() {
            return taskTypeDesc;
        }

        public void setTaskTypeDesc(String taskTypeDesc) {
            this.taskTypeDesc = taskTypeDesc;
        }

        private String taskTypeDesc;

        public int getChangePoints() {
            return changePoints;
        }

        public void setChangePoints(int changePoints) {
            this.changePoints = changePoints;
        }

        private int changePoints;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public String getWithdrawOrderNo() {
            return withdrawOrderNo;
        }

        public void setWithdrawOrderNo(String withdrawOrderNo) {
            this.withdrawOrderNo = withdrawOrderNo;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientNickname() {
            return patientNickname;
        }

        public void setPatientNickname(String patientNickname) {
            this.patientNickname = patientNickname;
        }

        public String getFollowupPlanNo() {
            return followupPlanNo;
        }

        public void setFollowupPlanNo(String followupPlanNo) {
            this.followupPlanNo = followupPlanNo;
        }

        public String getDoctorStaffId() {
            return doctorStaffId;
        }

        public void setDoctorStaffId(String doctorStaffId) {
            this.doctorStaffId = doctorStaffId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDoctorAccount() {
            return doctorAccount;
        }

        public void setDoctorAccount(String doctorAccount) {
            this.doctorAccount = doctorAccount;
        }

        public String getFollowupPlanSubmitTime() {
            return followupPlanSubmitTime;
        }

        public void setFollowupPlanSubmitTime(String followupPlanSubmitTime) {
            this.followupPlanSubmitTime = followupPlanSubmitTime;
        }

        public String getFollowupNurseStaffId() {
            return followupNurseStaffId;
        }

        public void setFollowupNurseStaffId(String followupNurseStaffId) {
            this.followupNurseStaffId = followupNurseStaffId;
        }

        public String getFollowupNurseName() {
            return followupNurseName;
        }

        public void setFollowupNurseName(String followupNurseName) {
            this.followupNurseName = followupNurseName;
        }

        public String getFollowupNurseAccount() {
            return followupNurseAccount;
        }

        public void setFollowupNurseAccount(String followupNurseAccount) {
            this.followupNurseAccount = followupNurseAccount;
        }

        public String getNursingPlanSubmitTime() {
            return nursingPlanSubmitTime;
        }

        public void setNursingPlanSubmitTime(String nursingPlanSubmitTime) {
            this.nursingPlanSubmitTime = nursingPlanSubmitTime;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public int getIsPending() {
            return isPending;
        }

        public void setIsPending(int isPending) {
            this.isPending = isPending;
        }

        public String getTaskStatusDesc() {
            return taskStatusDesc;
        }

        public void setTaskStatusDesc(String taskStatusDesc) {
            this.taskStatusDesc = taskStatusDesc;
        }

        public String getCommitTime() {
            return commitTime;
        }

        public void setCommitTime(String commitTime) {
            this.commitTime = commitTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getChangeType() {
            return changeType;
        }

        public void setChangeType(String changeType) {
            this.changeType = changeType;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }

        /**
         * auditRemark, like reason, holds free text that is returned exactly as it was set.
         */
        private String auditRemark;
    }
}
