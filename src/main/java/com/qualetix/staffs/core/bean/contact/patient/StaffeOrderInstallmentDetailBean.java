/*
 * Holds one order's instalment details as plain mutable fields, each with a getter and setter that
 * only read or write it, so nothing here validates, formats or defaults a value. Times, status
 * text and status colour all stay strings, and parsing them is left to whoever reads them.
 */
package com.qualetix.staffs.core.bean.contact.patient;

/** A bean the back end sends as JSON (Gson). */
public class StaffeOrderInstallmentDetailBean implements java.io.Serializable {
    private String productName;
    private String orderTime;
    private String activeTime;
    private String serverStatusDesc;
    private String serverStatusColour;
    /**
     * Reuses the nested InstallmentList of StaffsStagingPatientsBean, which is Serializable like
     * this bean. The list stays null when the JSON omits it.
     */
    private java.util.List<StaffsStagingPatientsBean.InstallmentList> installmentList;

    public String getProductName() {
        return productName;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderTime() {
        return orderTime;
    }
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getActiveTime() {
        return activeTime;
    }
    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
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

    public java.util.List<StaffsStagingPatientsBean.InstallmentList> getInstallmentList() {
        return installmentList;
    }
    public void setInstallmentList(java.util.List<StaffsStagingPatientsBean.InstallmentList> installmentList) {
        this.installmentList = installmentList;
    }
}
