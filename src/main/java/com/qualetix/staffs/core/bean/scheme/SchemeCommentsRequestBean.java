/*
 * Carries a request that submits annotations on a patient's follow-up plan: the plan type and
 * patient id, a pass verdict with its reason, and one nested PostilBean with the annotations
 * themselves. PostilBean splits them into seven sections, and each section uses the same three
 * fields: a flag for whether it has an annotation, one comma-separated string of picture paths,
 * and a text remark. All values are Strings kept as given, with no validation or defaults, so
 * anything never set reads as null.
 */
package com.qualetix.staffs.core.bean.scheme;

//提交批注请求参数实体类
public class SchemeCommentsRequestBean {

    /**
     * 方案类型 备复诊#FollowupPlanFilterType#
     */
    private String followupPlanNo;
    /**
     * 客户ID
     */
    private String patientId;

    /**
     * 是否通过 0否，1是
     */
    private String isPass;
    /**
     * 复述原因
     */
    private String remark;

    /**
     * 整套批注
     */
    private PostilBean postil;

    /**
     * The plan type stays an opaque String; nothing here checks it against the enum named in the
     * field doc.
     */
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

    /**
     * Returns the verdict as the text "0" or "1" rather than a boolean, so callers compare
     * strings; null means it was never set.
     */
    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    /**
     * Nothing here ties the reason to the verdict, so a "0" verdict can arrive without a remark.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored nested object itself, so edits made through it change this request; it is
     * null until setPostil is called.
     */
    public PostilBean getPostil() {
        return postil;
    }

    /**
     * Keeps the given reference; passing null removes every section annotation from the request.
     */
    public void setPostil(PostilBean postil) {
        this.postil = postil;
    }

    /**
     * Seven sections with three parallel fields each give 21 fields; a new section needs its flag,
     * picture string and remark plus their six accessors to keep the pattern.
     */
    public static class PostilBean {
        /**
         * 整套批注 是否有批注 1有 0没有
         */
        private String isAllPostil;
        /**
         * 整套批注 图片路径 最全批注图片绝对路径逗号分割，
         */
        private String allPostilPicUrl;

        /**
         * 整套批注 文字批注 最全批注文字内容细化，拼接
         */
        private String allPostilRemark;

        /**
         * 具体控制目标 是否有批注 1有 0没有
         */
        private String isMeasurePostil;

        /**
         * 具体控制目标 图片路径 逗号分割，
         */
        private String measurePlanPicUrl;

        /**
         * 具体控制目标 文字批注
         */
        private String measurePlanRemark;

        /**
         * 控制目标 是否有批注 1有 0没有
         */
        private String isControlPostil;

        /**
         * 控制目标 图片路径 逗号分割，
         */
        private String controlTargetPicUrl;

        /**
         * 控制目标 文字批注
         */
        private String controlTargetRemark;


        /**
         * 服药方案 是否有批注 1有 0没有
         */
        private String isMedicationPostil;

        /**
         * 服药方案 图片路径 逗号分割，
         */
        private String medicationPlanPicUrl;

        /**
         * 服药方案 文字批注
         */
        private String medicationPlanRemark;

        /**
         * 热卡控制方案 是否有批注 1有 0没有
         */
        private String isCaloriePostil;

        /**
         * 热卡控制方案 图片路径 逗号分割，
         */
        private String calorieControlPicUrl;

        /**
         * 热卡控制方案 文字批注
         */
        private String calorieControlRemark;


        /**
         * 进一步就诊计划 是否有批注 1有 0没有
         */
        private String isFurtherPostil;

        /**
         * 进一步就诊计划 图片路径 逗号分割，
         */
        private String furtherConsultationPlanPicUrl;

        /**
         * 进一步就诊计划 文字批注
         */
        private String furtherConsultationPlanRemark;


        /**
         * 护理音频计划 是否有批注 1有 0没有
         */
        private String isNursePostil;

        /**
         * 护理音频计划 路径 逗号分割，
         */
        private String nursePlanPicUrl;

        /**
         * 护理音频计划 文字批注
         */
        private String nursePlanRemark;

        /**
         * Flag for the whole-plan section; like each is...Postil flag here, it is a String holding
         * "1" or "0", not a boolean or int.
         */
        public String getIsAllPostil() {
            return isAllPostil;
        }

        public void setIsAllPostil(String isAllPostil) {
            this.isAllPostil = isAllPostil;
        }

        /**
         * All picture paths for the whole plan sit in one string; splitting "a.png,b.png" on
         * commas gives two paths.
         */
        public String getAllPostilPicUrl() {
            return allPostilPicUrl;
        }

        public void setAllPostilPicUrl(String allPostilPicUrl) {
            this.allPostilPicUrl = allPostilPicUrl;
        }

        public String getAllPostilRemark() {
            return allPostilRemark;
        }

        public void setAllPostilRemark(String allPostilRemark) {
            this.allPostilRemark = allPostilRemark;
        }

        public String getIsMeasurePostil() {
            return isMeasurePostil;
        }

        public void setIsMeasurePostil(String isMeasurePostil) {
            this.isMeasurePostil = isMeasurePostil;
        }

        /**
         * Same comma-separated format as the whole-plan paths, limited to this section.
         */
        public String getMeasurePlanPicUrl() {
            return measurePlanPicUrl;
        }

        public void setMeasurePlanPicUrl(String measurePlanPicUrl) {
            this.measurePlanPicUrl = measurePlanPicUrl;
        }

        public String getMeasurePlanRemark() {
            return measurePlanRemark;
        }

        public void setMeasurePlanRemark(String measurePlanRemark) {
            this.measurePlanRemark = measurePlanRemark;
        }

        /**
         * The control-target section flag; its name uses Control while its data fields use
         * controlTarget.
         */
        public String getIsControlPostil() {
            return isControlPostil;
        }

        public void setIsControlPostil(String isControlPostil) {
            this.isControlPostil = isControlPostil;
        }

        public String getControlTargetPicUrl() {
            return controlTargetPicUrl;
        }

        public void setControlTargetPicUrl(String controlTargetPicUrl) {
            this.controlTargetPicUrl = controlTargetPicUrl;
        }

        public String getControlTargetRemark() {
            return controlTargetRemark;
        }

        public void setControlTargetRemark(String controlTargetRemark) {
            this.controlTargetRemark = controlTargetRemark;
        }

        public String getIsMedicationPostil() {
            return isMedicationPostil;
        }

        public void setIsMedicationPostil(String isMedicationPostil) {
            this.isMedicationPostil = isMedicationPostil;
        }

        /**
         * MedicationCommentsRequestBean has fields of the same names at top level; the two classes
         * share no code, so a format change must be made in both.
         */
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

        /**
         * Calorie section flag, with the same "1"/"0" String convention as the others.
         */
        public String getIsCaloriePostil() {
            return isCaloriePostil;
        }

        public void setIsCaloriePostil(String isCaloriePostil) {
            this.isCaloriePostil = isCaloriePostil;
        }

        public String getCalorieControlPicUrl() {
            return calorieControlPicUrl;
        }

        public void setCalorieControlPicUrl(String calorieControlPicUrl) {
            this.calorieControlPicUrl = calorieControlPicUrl;
        }

        public String getCalorieControlRemark() {
            return calorieControlRemark;
        }

        public void setCalorieControlRemark(String calorieControlRemark) {
            this.calorieControlRemark = calorieControlRemark;
        }

        public String getIsFurtherPostil() {
            return isFurtherPostil;
        }

        public void setIsFurtherPostil(String isFurtherPostil) {
            this.isFurtherPostil = isFurtherPostil;
        }

        /**
         * Further-consultation picture paths, one comma-separated string like the other sections.
         */
        public String getFurtherConsultationPlanPicUrl() {
            return furtherConsultationPlanPicUrl;
        }

        public void setFurtherConsultationPlanPicUrl(String furtherConsultationPlanPicUrl) {
            this.furtherConsultationPlanPicUrl = furtherConsultationPlanPicUrl;
        }

        public String getFurtherConsultationPlanRemark() {
            return furtherConsultationPlanRemark;
        }

        public void setFurtherConsultationPlanRemark(String furtherConsultationPlanRemark) {
            this.furtherConsultationPlanRemark = furtherConsultationPlanRemark;
        }

        /**
         * Nursing section flag, same String convention.
         */
        public String getIsNursePostil() {
            return isNursePostil;
        }

        public void setIsNursePostil(String isNursePostil) {
            this.isNursePostil = isNursePostil;
        }

        /**
         * For the nursing section the field doc speaks of audio rather than pictures, yet the
         * value is still one comma-separated string of paths.
         */
        public String getNursePlanPicUrl() {
            return nursePlanPicUrl;
        }

        public void setNursePlanPicUrl(String nursePlanPicUrl) {
            this.nursePlanPicUrl = nursePlanPicUrl;
        }

        /**
         * Like every remark here, the nursing remark is independent of its flag; nothing clears it
         * when the flag is "0".
         */
        public String getNursePlanRemark() {
            return nursePlanRemark;
        }

        public void setNursePlanRemark(String nursePlanRemark) {
            this.nursePlanRemark = nursePlanRemark;
        }
    }
}
