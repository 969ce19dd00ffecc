/*
 * Carries one staging patient row: identity, display tag, pay schedule, service status with its
 * colour, and the patient's instalments as nested InstallmentList items. Each accessor only reads
 * or writes its field. The row and its instalments are Serializable, but the expanded flag is
 * transient, so Java serialization drops it and a restored copy comes back collapsed. Gson also
 * skips transient fields by default, so the flag is never filled from the JSON and always starts
 * false.
 */
package com.qualetix.staffs.core.bean.contact.patient;

/** A bean the back end sends as JSON (Gson). */
public class StaffsStagingPatientsBean implements java.io.Serializable {
    private String patientId;
    private String nickname;
    private String headImg;
    private String displayTag;
    private String activeTime;
    private String paySchedule;
    private String serverStatusDesc;
    private String serverStatusColour;
    /**
     * Null when the JSON omits the list, so check for null before iterating.
     */
    private java.util.List<InstallmentList> installmentList;

    public String getPatientId() {
        return patientId;
    }
    public void setPatientId(String patientId) {
        this.patientId = patientId;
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

    public String getDisplayTag() {
        return displayTag;
    }
    public void setDisplayTag(String displayTag) {
        this.displayTag = displayTag;
    }

    public String getActiveTime() {
        return activeTime;
    }
    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getPaySchedule() {
        return paySchedule;
    }
    public void setPaySchedule(String paySchedule) {
        this.paySchedule = paySchedule;
    }

    public String getServerStatusDesc() {
        return serverStatusDesc;
    }
    public void setServerStatusDesc(String serverStatusDesc) {
        this.serverStatusDesc = serverStatusDesc;
    }

    public String getServerStatusColour() {
        return serverStatusColour;
    }
    public void setServerStatusColour(String serverStatusColour) {
        this.serverStatusColour = serverStatusColour;
    }

    public java.util.List<InstallmentList> getInstallmentList() {
        return installmentList;
    }
    public void setInstallmentList(java.util.List<InstallmentList> installmentList) {
        this.installmentList = installmentList;
    }

    /**
     * One instalment. Price, deadline and status come as strings exactly as sent, so any price
     * arithmetic needs parsing by the caller. StaffeOrderInstallmentDetailBean holds lists of this
     * type too.
     */
    public static class InstallmentList implements java.io.Serializable {
        private String price;
        private String deadlineTime;
        private String statusDesc;
        private String statusColour;

        public String getPrice() {
            return price;
        }
        public void setPrice(String price) {
            this.price = price;
        }

        public String getDeadlineTime() {
            return deadlineTime;
        }
        public void setDeadlineTime(String deadlineTime) {
            this.deadlineTime = deadlineTime;
        }

        public String getStatusDesc() {
            return statusDesc;
        }
        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getStatusColour() {
            return statusColour;
        }
        public void setStatusColour(String statusColour) {
            this.statusColour = statusColour;
        }
    }

    /** Whether the row's instalments are shown expanded (page state, not sent). */
    private transient boolean selected;

    /**
     * False until setSelected is called, because the field is neither read from JSON nor restored
     * by Java deserialization.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this object; a copy made by serialization does not follow it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
