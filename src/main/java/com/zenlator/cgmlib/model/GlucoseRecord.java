/*
 * String fields of one glucose record; uploadRecords sends value as deviceTime, time as deviceSn,
 * status as data and label as sensorId.
 */
package com.zenlator.cgmlib.model;

public class GlucoseRecord {

    /**
     * 传感器ID
     */
    public String label;

    /**
     * 设备序列号
     */
    public String time;

    /**
     * 设备时间
     */
    public String value;

    /**
     * 数据
     */
    public String status;

    /**
     * Not part of the upload JSON or of toString.
     */
    public String range;

    @Override
    public String toString() {
        return time + " " + value + "    " + status;
    }
}
