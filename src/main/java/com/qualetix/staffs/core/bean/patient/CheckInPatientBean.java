/*
 * Carries a list of ContentBean rows on top of BaseListBean. Each row describes one patient with
 * display data, device and scan details, confirmation state, a sign-in flag, a messaging account
 * and a package. Everything is plain fields behind getters and setters with no checks. Strings are
 * null and ints are 0 until set.
 */
package com.qualetix.staffs.core.bean.patient;

import com.qualeza.bloodsugar2.basicres.data.base.BaseListBean;

import java.util.List;

public class CheckInPatientBean extends BaseListBean {


    /**
     * Stored and handed back as the same list reference, so changes made through the getter's
     * result show up in this bean. It is null until setContent is called.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested, so rows can be created without an outer CheckInPatientBean instance.
     */
    public static class ContentBean {

        private String id;
        private String headImg;
        private String displayName;
        private String nickname;
        private String scanTime;
        private String deviceNo;

        /**
         * The comfirm spelling is shared by this field, isComfirmed and all their accessors, so a
         * rename has to touch every one of them together.
         */
        private String comfirmTime;
        /**
         * An int flag rather than a boolean, so any value the caller sets is kept as is. It is 0
         * when unset.
         */
        private int isComfirmed;

        /** 患者签约的医生id */
        private String signStaffId;

        /**
         * Another int flag, 0 until set. The class itself never reads or checks it.
         */
        private int  isSignLogin;

        private String imAccId;

        private String schemaName;//套餐名称

        private String schemaRemark;//套餐备注

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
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

        public String getScanTime() {
            return scanTime;
        }

        public void setScanTime(String scanTime) {
            this.scanTime = scanTime;
        }

        public String getComfirmTime() {
            return comfirmTime;
        }

        public void setComfirmTime(String comfirmTime) {
            this.comfirmTime = comfirmTime;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public int getIsComfirmed() {
            return isComfirmed;
        }

        public void setIsComfirmed(int isComfirmed) {
            this.isComfirmed = isComfirmed;
        }

        public String getSignStaffId() {
            return signStaffId;
        }

        public void setSignStaffId(String signStaffId) {
            this.signStaffId = signStaffId;
        }

        public int getIsSignLogin() {
            return isSignLogin;
        }

        public void setIsSignLogin(int isSignLogin) {
            this.isSignLogin = isSignLogin;
        }

        public String getImAccId() {
            return imAccId;
        }

        public void setImAccId(String imAccId) {
            this.imAccId = imAccId;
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

    }
}
