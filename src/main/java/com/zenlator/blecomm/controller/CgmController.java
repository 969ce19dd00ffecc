package com.zenlator.blecomm.controller;

import com.zenlator.blecomm.parser.CgmParser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The CGM transmitter's commands. Each reply comes back to the MessageCallback under the command's
 * operation code, with the payload CgmParser reads.
 */
public class CgmController extends BleController {
    public static final int OP_UNPAIR = 5;
    public static final int OP_SET_DATETIME = 8;
    public static final int OP_HISTORIES = 9;
    public static final int OP_FULL_HISTORIES = 10;
    public static final int OP_NEW_SENSOR = 11;
    public static final int OP_CALIBRATION = 17;
    public static final int OP_DEVICE_INFO = 0x1000;
    public static final int OP_BROADCAST = 0x1105;
    public static final int OP_DEFAULT_PARAM = 0x130D;
    public static final int OP_SET_DEFAULT_PARAM = 0x130E;

    /** Finger-stick values the sensor accepts for calibration, mmol/L. */
    public static final float CALIBRATION_MIN = 2.0f;
    public static final float CALIBRATION_MAX = 25.0f;

    public CgmController() {
    }

    public void pair() {
        startPairing(OP_PAIR, getHostAddress());
    }

    public void unpair() {
        send(OP_UNPAIR, new byte[0]);
    }

    public void getDefaultParamData() {
        send(OP_DEFAULT_PARAM, new byte[0]);
    }

    public void setDefaultParamData(float[] params) {
        send(OP_SET_DEFAULT_PARAM, CgmParser.fromFloats(params));
    }

    public void getDeviceInfo() {
        send(OP_DEVICE_INFO, new byte[0]);
    }

    public void getBroadcastData() {
        send(OP_BROADCAST, new byte[0]);
    }

    /** Events from eventIndex on. */
    public void getHistories(int eventIndex) {
        send(OP_HISTORIES, le(2).putShort((short) eventIndex).array());
    }

    /** Events with their raw sensor data from eventIndex on. */
    public void getFullHistories(int eventIndex) {
        send(OP_FULL_HISTORIES, le(2).putShort((short) eventIndex).array());
    }

    /** Sets the transmitter clock (seconds since the epoch). */
    public void setDatetime(long seconds) {
        send(OP_SET_DATETIME, le(4).putInt((int) seconds).array());
    }

    /** Confirms the inserted sensor as a new one (true) or as the one already running (false). */
    public void newSensor(boolean isNew, long seconds) {
        send(OP_NEW_SENSOR, le(5).put((byte) (isNew ? 1 : 0)).putInt((int) seconds).array());
    }

    /** A finger-stick value (mmol/L) taken at seconds; values outside 2–25 fail without a send. */
    public void calibration(float value, long seconds) {
        if (!(value >= CALIBRATION_MIN && value <= CALIBRATION_MAX)) {
            report(OP_CALIBRATION, false, new byte[0]);
            return;
        }
        send(OP_CALIBRATION, le(6).putShort((short) Math.round(value * 10)).putInt((int) seconds).array());
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
