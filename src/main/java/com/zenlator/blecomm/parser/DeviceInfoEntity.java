package com.zenlator.blecomm.parser;

/** A transmitter's identity and firmware edition, filled by CgmParser.getDeviceInfo. */
public interface DeviceInfoEntity {
    void setSn(String sn);

    void setEndian(int endian);

    void setDeviceType(int deviceType);

    void setModel(int model);

    void setEdition(String edition);

    void setCapacity(int capacity);
}
