/*
 * Keeps the BLE devices found by scanning, keyed by MAC address, so a later connect can look one
 * up by address. The first device seen for an address is kept and later ones are ignored.
 * getSortedDevices copies the values into a new list ordered by address, ignoring case.
 */
package com.zenlator.cgmlib.ble;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BluetoothLeDeviceStore {

    private final Map<String, BluetoothDevice> devices;

    public BluetoothLeDeviceStore() {
        this.devices = new HashMap<String, BluetoothDevice>();
    }

    public void addDevice(BluetoothDevice device) {
        if (device == null)
            return;
        // A repeat scan result for an address already stored leaves the stored object in place, so
        // duplicates never replace it.
        if (!this.devices.containsKey(device.getAddress())) {
            this.devices.put(device.getAddress(), device);
        }

    }

    public void removeDevice(BluetoothDevice device) {
        if (device == null)
            return;
        if (this.devices.containsKey(device.getAddress()))
            this.devices.remove(device.getAddress());
    }


    public void clear() {
        this.devices.clear();
    }

    /**
     * Returns the live map, not a copy, so changes made through it change the store.
     */
    public Map<String, BluetoothDevice> getDevices() {
        return this.devices;
    }

    public List<BluetoothDevice> getSortedDevices() {
        // Sorting a copy leaves the map untouched; because case is ignored, "aa:01" sorts before
        // "BB:02".
        final List<BluetoothDevice> DeviceList = new ArrayList<BluetoothDevice>(this.devices.values());
        Collections.sort(DeviceList, new Comparator<BluetoothDevice>() {
            public int compare(BluetoothDevice first, BluetoothDevice second) {
                return compareByAddress(first, second);
            }

            public int compareByAddress(BluetoothDevice first, BluetoothDevice second) {
                return first.getAddress().compareToIgnoreCase(second.getAddress());
            }
        });
        return DeviceList;
    }

    public String toString() {
        return "BluetoothLeDeviceStore{DeviceList=" + getSortedDevices() + '}';
    }
}
