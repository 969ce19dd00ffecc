/*
 * Carries a patient's remark as edited by staff (display name, description, image urls and staff
 * tags), with get/set pairs for Gson and Java serialization.
 */
package com.qualetix.staffs.core.bean.patient;

/** A bean the back end sends as JSON (Gson). */
public class RemarkPatientBean implements java.io.Serializable {
    private String patientId;
    private String name;
    private String description;
    private java.util.List<String> imgUrls;
    /**
     * Declared as ArrayList rather than List, so whatever assigns it must supply an ArrayList; its
     * TagBean elements must themselves be Serializable for the whole bean to serialize.
     */
    private java.util.ArrayList<com.qualeza.bloodsugar2.basicres.bean.tag.TagBean> staffTags;
    /**
     * Holds the tag ids separately from staffTags; nothing here keeps the two lists in step.
     */
    private java.util.List<String> staffTagIds;

    public String getPatientId() {
        return patientId;
    }
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public java.util.List<String> getImgUrls() {
        return imgUrls;
    }
    public void setImgUrls(java.util.List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public java.util.ArrayList<com.qualeza.bloodsugar2.basicres.bean.tag.TagBean> getStaffTags() {
        return staffTags;
    }
    public void setStaffTags(java.util.ArrayList<com.qualeza.bloodsugar2.basicres.bean.tag.TagBean> staffTags) {
        this.staffTags = staffTags;
    }

    public java.util.List<String> getStaffTagIds() {
        return staffTagIds;
    }
    public void setStaffTagIds(java.util.List<String> staffTagIds) {
        this.staffTagIds = staffTagIds;
    }
}
