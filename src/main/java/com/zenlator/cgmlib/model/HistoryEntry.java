/*
 * History event record that the parser fills through setters. setTimestamp converts seconds to
 * milliseconds and also fills the formatted deviceTime, and setEncryptedData stores the bytes as a
 * string. id, dataStatus, deviceSn and remark have no setter and are assigned directly.
 */
package com.zenlator.cgmlib.model;

import android.util.Log;

import com.zenlator.blecomm.parser.HistoryEntity;
import com.zenlator.cgmlib.util.ByteUtil;
import com.zenlator.cgmlib.util.TimeUtil2;

import java.util.Date;

public class HistoryEntry implements HistoryEntity {

    public int id;

    // 历史事件的索引号
    public int eventIndex;
    // 事件发生时间，格式化后的字符串
    public String deviceTime;

    // 毫秒时间戳（由秒时间戳换算）
    public long timestampMillis;
    // 事件发生时的传感器索引号
    public int sensorIndex;

    // 事件类型
    public int eventType;
    // 数据状态
    public int dataStatus;

    // 事件数据值
    public float eventValue;

    //  字符串形式的加密数据
    public String encryptedData;

    //设备序列号
    public String deviceSn;

    public String remark;

    @Override
    public void setTimestamp(long seconds) {
        // Stores milliseconds: 90 seconds becomes 90000.
        timestampMillis = seconds * 1000L;
        // deviceTime is derived from timestampMillis in the same call, so the two match only while
        // the timestamp is set through this method.
        deviceTime = TimeUtil2.format(new Date(timestampMillis), TimeUtil2.TimeRange.ALL_TIME);
    }

    @Override
    public void setEventIndex(int eventIndex) {
        this.eventIndex = eventIndex;
    }

    @Override
    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    @Override
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public void setEventValue(float eventValue) {
        this.eventValue = eventValue;
    }

    @Override
    public void setEncryptedData(byte[] encryptedData) {
        // The bytes are converted by ByteUtil.bytesToString, and every call logs the result under
        // the tag PARSE.
        this.encryptedData = ByteUtil.bytesToString(encryptedData);
        Log.d("PARSE", "result : " + this.encryptedData);

    }

    /**
     * Ignores the array; nothing of it is kept.
     */
    @Override
    public void setRawFloats(float[] rawFloats) {
    }

    /**
     * id, timestampMillis and remark are not printed.
     */
    @Override
    public String toString() {
        return "History [" +
                "eventIndex=" + eventIndex +
                ", deviceTime=" + deviceTime +
                ", sensorIndex=" + sensorIndex +
                ", eventType=" + eventType +
                ", dataStatus=" + dataStatus +
                ", eventValue=" + eventValue +
                ", encrypStr='" + encryptedData + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ']';
    }
}
