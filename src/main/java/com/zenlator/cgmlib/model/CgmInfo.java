/*
 * Holds device information that the parser supplies through the DeviceInfoEntity setters. Each
 * setter copies its argument into the public field of the same name without checks, and toString
 * prints all six fields.
 */
package com.zenlator.cgmlib.model;

import com.zenlator.blecomm.parser.DeviceInfoEntity;

public class CgmInfo implements DeviceInfoEntity {
    public String sn;
    public int endian;
    public int deviceType;
    public int model;
    public String edition;
    public int capacity;

    @Override
    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public void setEndian(int endian) {
        this.endian = endian;
    }

    @Override
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void setModel(int model) {
        this.model = model;
    }

    @Override
    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * The printed label reads CgmInfoEntity rather than the class name.
     */
    @Override
    public String toString() {
        return "CgmInfoEntity{" +
                "sn='" + sn + '\'' +
                ", endian=" + endian +
                ", deviceType=" + deviceType +
                ", model=" + model +
                ", edition='" + edition + '\'' +
                ", capacity=" + capacity +
                '}';
    }
}
