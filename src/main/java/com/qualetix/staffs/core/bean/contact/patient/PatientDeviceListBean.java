/*
 * Holds one device entry: deviceSn, deviceName and createdTime, all plain strings. It has the same
 * deviceSn and createdTime as BpDeviceListBean plus a name, and nothing here parses the time.
 */
package com.qualetix.staffs.core.bean.contact.patient;

/** A bean the back end sends as JSON (Gson). */
public class PatientDeviceListBean implements java.io.Serializable {
    private String deviceSn;
    private String deviceName;
    private String createdTime;

    public String getDeviceSn() {
        return deviceSn;
    }
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceName() {
        return deviceName;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCreatedTime() {
        return createdTime;
    }
    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
