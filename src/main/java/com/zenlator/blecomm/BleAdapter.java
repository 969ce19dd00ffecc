package com.zenlator.blecomm;

import com.zenlator.blecomm.controller.BleController;

/**
 * The BLE transport the CGM protocol runs over. The host implements the execute* operations
 * (scan, connect, write) on its Bluetooth stack and reports what happens through the on* methods,
 * which hand it to the protocol controllers (BleController).
 */
public abstract class BleAdapter {
    protected static BleAdapter instance;

    /** Set by the SDK around the firmware-update pairing; false while that pairing runs. */
    public boolean otaMode = true;

    private int discoverTimeoutSeconds = 30;

    public static BleAdapter getInstance() {
        return instance;
    }

    public void setDiscoverTimeoutSeconds(int seconds) {
        discoverTimeoutSeconds = seconds;
    }

    public int getDiscoverTimeoutSeconds() {
        return discoverTimeoutSeconds;
    }

    /** A scan response (raw advertising record) from mac. */
    protected void onScanRespond(String mac, int rssi, byte[] scanRecord) {
        BleController.onScanRespond(mac, scanRecord);
    }

    /** An advertisement (raw advertising record) from mac. */
    protected void onAdvertise(String mac, int rssi, byte[] scanRecord) {
        BleController.onAdvertise(mac, scanRecord);
    }

    protected void onConnectSuccess() {
        BleController.onConnectResult(true);
    }

    protected void onConnectFailure() {
        BleController.onConnectResult(false);
    }

    protected void onDisconnected() {
        BleController.onDisconnected();
    }

    /** A notification from the connected device. */
    protected void onReceiveData(byte[] data) {
        BleController.onReceiveData(data);
    }

    public abstract void executeStartScan();

    public abstract void executeStopScan();

    public abstract boolean isReadyToConnect(String mac);

    public abstract void executeConnect(String mac);

    public abstract void executeDisconnect();

    public abstract void executeWrite(byte[] data);

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
