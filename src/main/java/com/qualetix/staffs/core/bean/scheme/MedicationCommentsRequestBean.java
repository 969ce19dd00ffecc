/*
 * Carries a staff member's annotation on one medication plan for a task: a picture URL, a remark,
 * guidance text, the task id and an adjustment flag. It uses plain getters and setters with no
 * checks.
 */
package com.qualetix.staffs.core.bean.scheme;

/**
 * 服药方案批注
 */
public class MedicationCommentsRequestBean {

    /**
    * 图片url
    */
    private String medicationPlanPicUrl;
    /**
    * 备注内容
    */
    private String medicationPlanRemark;

    /**
    * 指导建议
    */
    private String guideSuggestion;

    /**
    * 任务id
    */
    private String taskId;

    /**
    * 需要调整数据 (0不需要调整 1需要调整)
    */
    private int isNeedAdjustment;

    public String getMedicationPlanPicUrl() {
        return medicationPlanPicUrl;
    }

    public void setMedicationPlanPicUrl(String medicationPlanPicUrl) {
        this.medicationPlanPicUrl = medicationPlanPicUrl;
    }

    public String getMedicationPlanRemark() {
        return medicationPlanRemark;
    }

    public void setMedicationPlanRemark(String medicationPlanRemark) {
        this.medicationPlanRemark = medicationPlanRemark;
    }

    public String getGuideSuggestion() {
        return guideSuggestion;
    }

    public void setGuideSuggestion(String guideSuggestion) {
        this.guideSuggestion = guideSuggestion;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * The flag is a primitive int, so a bean whose setter was never called, or whose source
     * omitted it, reads as 0, the no-adjustment value; any other int is stored as given.
     */
    public int getIsNeedAdjustment() {
        return isNeedAdjustment;
    }

    public void setIsNeedAdjustment(int isNeedAdjustment) {
        this.isNeedAdjustment = isNeedAdjustment;
    }
}
