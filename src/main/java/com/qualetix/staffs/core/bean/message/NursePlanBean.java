/*
 * Carries one page of nurse-plan rows: the base list bean's paging data plus a content list of
 * ContentBean rows, each a plain text record read and written through getters and setters. Each
 * row reports its audit status to a multi-item list adapter through getItemType. That method turns
 * the text code nursePlanAuditStatus into an int, so each status value selects one layout. The
 * STATUS_ constants are the int codes that parse can yield for the known statuses.
 */
package com.qualetix.staffs.core.bean.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qualeza.bloodsugar2.basicres.data.base.BaseListBean;
import com.qualeza.bloodsugar2.common.util.NumberUtils;

import java.util.List;

public class NursePlanBean extends BaseListBean {
    /**
     * Int codes for a nurse-plan audit status that line up with getItemType: a row whose
     * nursePlanAuditStatus text is "1" reports type STATUS_AUDITING.
     */
    public static final int STATUS_NOADD = 0;//未添加	0
    public static final int STATUS_AUDITING = 1;//审核中	1
    public static final int STATUS_SUCCESS = 2;//审核通过	2
    public static final int STATUS_FAIL = 3;//审核不通过	3

    /**
     * A separate pair of int flags from the audit codes above. 1 and 0 here also equal
     * STATUS_AUDITING and STATUS_NOADD, so code that mixes the two sets cannot tell them apart by
     * value.
     */
    public static final int HANDLE = 1;//已处理
    public static final int NOHANDLE = 0;//未处理

    /**
     * getContent returns this same list, not a copy, and it stays null until setContent is called.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean implements MultiItemEntity {
        private String directorStaffName;
        private String directorStaffId;
        /**
         * Audit codes arrive as text, not ints. Only nursePlanAuditStatus is converted, in
         * getItemType, and the others pass through unchanged.
         */
        private String followupPlanAuditStatus;
        private String name;
        private String headImg;
        private String nursePlanAuditStatus;
        private String followupNo;
        private String patientId;
        private String isAddNursePlan;
        private String statusStr;
        private String submitTime;
        private String isConfirmed;

        public String getStatusStr() {
            return statusStr;
        }

        // The value is ignored; statusStr is only filled in from the response data.
        public void setStatusStr(String statusStr) {
        }

        public String getIsAddNursePlan() {
            return isAddNursePlan;
        }

        public void setIsAddNursePlan(String isAddNursePlan) {
            this.isAddNursePlan = isAddNursePlan;
        }

        public String getNursePlanAuditStatus() {
            return nursePlanAuditStatus;
        }

        public void setNursePlanAuditStatus(String nursePlanAuditStatus) {
            this.nursePlanAuditStatus = nursePlanAuditStatus;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public String getDirectorStaffName() {
            return directorStaffName;
        }

        public void setDirectorStaffName(String directorStaffName) {
            this.directorStaffName = directorStaffName;
        }

        public String getDirectorStaffId() {
            return directorStaffId;
        }

        public void setDirectorStaffId(String directorStaffId) {
            this.directorStaffId = directorStaffId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getFollowupNo() {
            return followupNo;
        }

        public void setFollowupNo(String followupNo) {
            this.followupNo = followupNo;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        @Override
        public int getItemType() {
            // For example "2" parses to 2, which is STATUS_SUCCESS, so the adapter uses the layout
            // registered for that type. The result for null or non-numeric text is whatever
            // NumberUtils.parseIntSafe returns.
            return NumberUtils.parseIntSafe(nursePlanAuditStatus);
        }

        public String getIsConfirmed() {
            return isConfirmed;
        }

        public void setIsConfirmed(String isConfirmed) {
            this.isConfirmed = isConfirmed;
        }

        public String getFollowupPlanAuditStatus() {
            return followupPlanAuditStatus;
        }

        public void setFollowupPlanAuditStatus(String followupPlanAuditStatus) {
            this.followupPlanAuditStatus = followupPlanAuditStatus;
        }
    }
}
