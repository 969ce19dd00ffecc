package com.zenlator.blecomm.parser;

/** What CgmParser.getBroadcast fills from a transmitter's 20-byte broadcast. */
public interface BroadcastEntity {
    void setDateTime(long dateTime);

    void setState(int state);

    void setGlucose(float glucose);

    void setPrimary(int primary);

    void setRemainDays(int days);

    void setHistory(HistoryEntity history);
}
