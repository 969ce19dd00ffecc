package com.zenlator.blecomm.parser;

/** One history event of a transmitter, filled by CgmParser. */
public interface HistoryEntity {
    void setTimestamp(long seconds);

    void setEventIndex(int eventIndex);

    void setSensorIndex(int sensorIndex);

    void setEventType(int eventType);

    void setEventValue(float eventValue);

    void setEncryptedData(byte[] encryptedData);

    void setRawFloats(float[] rawFloats);
}
