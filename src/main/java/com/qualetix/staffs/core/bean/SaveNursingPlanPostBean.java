/*
 * Groups a plan number, a patient id and a list of nursing plan items into one object, with plain
 * accessors and no checks on any of them.
 */
package com.qualetix.staffs.core.bean;

import java.util.List;

public class SaveNursingPlanPostBean {
    /**
     * 方案Id
     */
    private String followupPlanNo;
    /**
     * 病友id
     */
    private String patientId;
    /**
     * The setter stores the list reference itself, so later changes the caller makes to that list
     * show up here; null is accepted.
     */
    private List<FollowUpPlanBean.NursingPlanListBean> nursingPlanList;

    public String getFollowupPlanNo() {
        return followupPlanNo;
    }

    public void setFollowupPlanNo(String followupPlanNo) {
        this.followupPlanNo = followupPlanNo;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public List<FollowUpPlanBean.NursingPlanListBean> getNursingPlanList() {
        return nursingPlanList;
    }

    public void setNursingPlanList(List<FollowUpPlanBean.NursingPlanListBean> nursingPlanList) {
        this.nursingPlanList = nursingPlanList;
    }
}
