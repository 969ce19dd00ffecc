package com.zenlator.blecomm.controller;

/** A device seen while scanning: its advertised name (the transmitter SN) and address. */
public class BleDevice {
    public final String name;
    public final String address;

    public BleDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    @Override
    public String toString() {
        return name + "@" + address;
    }
}
