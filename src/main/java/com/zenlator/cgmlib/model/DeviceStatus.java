/*
 * Plain holder for a serial number and two flags, set by the constructor but public and writable
 * afterwards.
 */
package com.zenlator.cgmlib.model;

public class DeviceStatus {

    public String serialNumber;

    public boolean hasPair;

    public boolean enableTask;

    public DeviceStatus(String serialNumber, boolean hasPair, boolean enableTask) {
        this.serialNumber = serialNumber;
        this.hasPair = hasPair;
        this.enableTask = enableTask;
    }

    @Override
    public String toString() {
        return "SN：'" + serialNumber + '\'' +
                ", hasPair :" + hasPair +
                ", enableTask " + " =" + enableTask;
    }
}
