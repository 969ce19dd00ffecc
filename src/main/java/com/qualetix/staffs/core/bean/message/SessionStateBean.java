/*
 * Describes one chat session's state: the session's own IM account, an optional target account for
 * staff-to-staff sessions, a nickname, avatar and gender, and an unhandled count. Both accounts
 * use the nested Im type, which holds only an account id. Gender and the count are boxed Integers,
 * so they are null when the JSON omits them, and unboxing them without a check throws.
 */
package com.qualetix.staffs.core.bean.message;

/** A bean the back end sends as JSON (Gson). */
public class SessionStateBean implements java.io.Serializable {
    private Im im;
    /** The staff member a staff-to-staff session goes to (consultations). */
    private Im to;
    private String nickname;
    private String headImg;
    private Integer gender;
    private Integer unHandledCount;

    public Im getIm() {
        return im;
    }
    public void setIm(Im im) {
        this.im = im;
    }

    public Im getTo() {
        return to;
    }
    public void setTo(Im to) {
        this.to = to;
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

    public Integer getUnHandledCount() {
        return unHandledCount;
    }
    public void setUnHandledCount(Integer unHandledCount) {
        this.unHandledCount = unHandledCount;
    }

    /**
     * Wraps only accId, so both im and to reduce to an account id.
     */
    public static class Im implements java.io.Serializable {
        private String accId;

        public String getAccId() {
            return accId;
        }
        public void setAccId(String accId) {
            this.accId = accId;
        }
    }
}
