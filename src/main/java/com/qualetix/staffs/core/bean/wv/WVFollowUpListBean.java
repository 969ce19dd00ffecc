/*
 * Holds the follow-up data passed in from a web page (scene type and name, patient, follow-up plan
 * number and report id), all strings with get/set pairs.
 */
package com.qualetix.staffs.core.bean.wv;

/** A bean the back end sends as JSON (Gson). */
public class WVFollowUpListBean implements java.io.Serializable {
    private String sceneType;
    private String patientId;
    private String sceneName;
    /**
     * followupPlanNo and reportId are independent strings; either stays null when the JSON leaves
     * it out.
     */
    private String followupPlanNo;
    private String reportId;

    public String getSceneType() {
        return sceneType;
    }
    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getPatientId() {
        return patientId;
    }
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getSceneName() {
        return sceneName;
    }
    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getFollowupPlanNo() {
        return followupPlanNo;
    }
    public void setFollowupPlanNo(String followupPlanNo) {
        this.followupPlanNo = followupPlanNo;
    }

    public String getReportId() {
        return reportId;
    }
    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
