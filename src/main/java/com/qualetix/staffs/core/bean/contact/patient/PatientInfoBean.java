/*
 * Holds a patient's profile, with nested Progress data, and lets it travel between components as a
 * Parcelable. Instead of writing each field, writeToParcel turns the whole object into one JSON
 * string with Gson, and CREATOR reads that string back with Gson. Every instance field, including
 * progress, therefore crosses the parcel without per-field code. Adding a field needs no parcel
 * code, but the field must be something Gson can serialize and rebuild.
 */
package com.qualetix.staffs.core.bean.contact.patient;

/** A patient's profile as the back end sends it (Gson); parcelled as its JSON to the remark page. */
public class PatientInfoBean implements android.os.Parcelable {
    /**
     * Android looks up this static field by the name CREATOR when unparcelling. Because it is
     * static, Gson leaves it out of the JSON.
     */
    public static final Creator<PatientInfoBean> CREATOR = new Creator<PatientInfoBean>() {
        @Override
        public PatientInfoBean createFromParcel(android.os.Parcel in) {
            // Reads exactly the one string that writeToParcel wrote, so the two must stay paired.
            // Each call makes a new Gson instance.
            return new com.google.gson.Gson().fromJson(in.readString(), PatientInfoBean.class);
        }

        @Override
        public PatientInfoBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PatientInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // This returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Gson omits null fields by default. A bean with only id "p1" and gender 1 set writes
        // {"id":"p1","gender":1}, and reading it back gives the same two values with every other
        // field null.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    private String id;
    private String name;
    private String displayName;
    private String nickname;
    private String headImg;
    /**
     * This is a boxed Integer that is null when absent, and unboxing it for a switch or comparison
     * throws.
     */
    private Integer gender;
    /**
     * age, like displayTime and scanTime, is kept as text and never parsed here.
     */
    private String age;
    private String displayTag;
    private String colorCode;
    private String drtiPeriodDesc;
    private String displayTime;
    private String gradeId;
    private String scanTime;
    private String address;
    private String schemaName;
    private String schemaRemark;
    private String isTrial;
    private String mobile;
    private String imAccId;
    /**
     * This is a boxed Integer like gender and unHandledCount, so null is distinct from 0.
     */
    private Integer isInstallment;
    private Progress progress;
    private Integer unHandledCount;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Integer getGender() {
        return gender;
    }
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }
    public void setAge(String age) {
        this.age = age;
    }

    public String getDisplayTag() {
        return displayTag;
    }
    public void setDisplayTag(String displayTag) {
        this.displayTag = displayTag;
    }

    public String getColorCode() {
        return colorCode;
    }
    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getDrtiPeriodDesc() {
        return drtiPeriodDesc;
    }
    public void setDrtiPeriodDesc(String drtiPeriodDesc) {
        this.drtiPeriodDesc = drtiPeriodDesc;
    }

    public String getDisplayTime() {
        return displayTime;
    }
    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getGradeId() {
        return gradeId;
    }
    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getScanTime() {
        return scanTime;
    }
    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public String getSchemaName() {
        return schemaName;
    }
    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getSchemaRemark() {
        return schemaRemark;
    }
    public void setSchemaRemark(String schemaRemark) {
        this.schemaRemark = schemaRemark;
    }

    public String getIsTrial() {
        return isTrial;
    }
    public void setIsTrial(String isTrial) {
        this.isTrial = isTrial;
    }

    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImAccId() {
        return imAccId;
    }
    public void setImAccId(String imAccId) {
        this.imAccId = imAccId;
    }

    public Integer getIsInstallment() {
        return isInstallment;
    }
    public void setIsInstallment(Integer isInstallment) {
        this.isInstallment = isInstallment;
    }

    public Progress getProgress() {
        return progress;
    }
    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public Integer getUnHandledCount() {
        return unHandledCount;
    }
    public void setUnHandledCount(Integer unHandledCount) {
        this.unHandledCount = unHandledCount;
    }

    /**
     * Because the class is static, Gson can create it without an enclosing PatientInfoBean. It
     * travels inside the parent's JSON, not through Java serialization, and its three values are
     * strings, so arithmetic on progress or bonus needs parsing.
     */
    public static class Progress implements java.io.Serializable {
        private String progress;
        private String bonus;
        private String targetBonus;

        public String getProgress() {
            return progress;
        }
        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getBonus() {
            return bonus;
        }
        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public String getTargetBonus() {
            return targetBonus;
        }
        public void setTargetBonus(String targetBonus) {
            this.targetBonus = targetBonus;
        }
    }
}
