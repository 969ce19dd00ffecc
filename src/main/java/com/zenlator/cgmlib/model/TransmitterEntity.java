/*
 * Mutable record of one transmitter's pairing and index data, with plain getters and setters,
 * saved and loaded through TransmitterStore. The three-argument constructor fills deviceSn and
 * userId and records isNew as the string new or old in other. All other fields keep Java defaults,
 * 0 for ints and null for references. userId, reserved1 and reserved2 have no accessors.
 */
package com.zenlator.cgmlib.model;

import java.util.Arrays;

public class TransmitterEntity {
    /**
     * ID
     */
    public int id;
    /**
     * 访问ID
     */
    public byte[] accessId;
    /**
     * 加密密钥
     */
    public byte[] encryptionKey;
    /**
     * 设备MAC地址
     */
    public String deviceMac;
    /**
     * 设备SN号
     */
    public String deviceSn;
    /**
     * Token
     */
    public String token;
    /**
     * 绑定用户ID
     */
    public String userId;
    /**
     * 过期时间
     */
    public int expirationTime;
    /**
     * 传感器索引
     */
    public int sensorIndex;
    /**
     * Has no accessor and is left out of toString, as is reserved2.
     */
    public int reserved1;
    /**
     * 当前事件索引
     */
    public int eventIndex;
    /**
     * 完整事件索引
     */
    public int fullEventIndex;
    /**
     * 完整传感器索引
     */
    public int fullSensorIndex;
    public int reserved2;
    public String other;

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /**
     * Leaves every field at its default, including other as null.
     */
    public TransmitterEntity() {
    }

    @Override
    public String toString() {
        // Byte arrays print element by element through Arrays.toString, and a null array prints as
        // null.
        return "TransmitterEntity{" +
                "id=" + id +
                ", accessId=" + Arrays.toString(accessId) +
                ", encryptionKey=" + Arrays.toString(encryptionKey) +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", expirationTime=" + expirationTime +
                ", sensorIndex=" + sensorIndex +
                ", eventIndex=" + eventIndex +
                ", fullEventIndex=" + fullEventIndex +
                ", fullSensorIndex=" + fullSensorIndex +
                ", other=" + other +
                '}';
    }

    public TransmitterEntity(String deviceSn, String userId, boolean isNew) {
        this.deviceSn = deviceSn;
        this.userId = userId;
        // isNew true stores new and false stores old, so other is never null after this
        // constructor.
        this.other = isNew?"new":"old";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes this entity.
     */
    public byte[] getAccessId() {
        return accessId;
    }

    /**
     * Keeps the caller's array reference; later changes the caller makes show here too.
     */
    public void setAccessId(byte[] accessId) {
        this.accessId = accessId;
    }

    public byte[] getEncryptionKey() {
        return encryptionKey;
    }

    /**
     * Like setAccessId, it stores the reference, not a copy.
     */
    public void setEncryptionKey(byte[] encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(int expirationTime) {
        this.expirationTime = expirationTime;
    }

    public int getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public int getEventIndex() {
        return eventIndex;
    }

    public void setEventIndex(int eventIndex) {
        this.eventIndex = eventIndex;
    }

    public int getFullEventIndex() {
        return fullEventIndex;
    }

    public void setFullEventIndex(int fullEventIndex) {
        this.fullEventIndex = fullEventIndex;
    }

    public int getFullSensorIndex() {
        return fullSensorIndex;
    }

    public void setFullSensorIndex(int fullSensorIndex) {
        this.fullSensorIndex = fullSensorIndex;
    }
}
