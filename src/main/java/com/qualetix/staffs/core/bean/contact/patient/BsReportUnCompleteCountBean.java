/*
 * Carries a patient's header data (nickname, avatar, gender, age, tag, colour code and period
 * text) together with an unHandledCount. Every field starts null, and the accessors neither check
 * nor convert values. age is a String, not a number, so arithmetic on it needs parsing first.
 */
package com.qualetix.staffs.core.bean.contact.patient;

/** A bean the back end sends as JSON (Gson). */
public class BsReportUnCompleteCountBean implements java.io.Serializable {
    private String nickname;
    private String headImg;
    /**
     * This is a boxed Integer that is null when absent. Code that switches on it must handle null
     * before unboxing.
     */
    private Integer gender;
    private String age;
    private String displayTag;
    private String colorCode;
    private String drtiPeriodDesc;
    /**
     * When absent this is null, not 0. Showing it as a count or testing it with > 0 needs a null
     * check first, since unboxing null throws.
     */
    private Integer unHandledCount;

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

    public Integer getUnHandledCount() {
        return unHandledCount;
    }
    public void setUnHandledCount(Integer unHandledCount) {
        this.unHandledCount = unHandledCount;
    }
}
