package com.zenlator.blecomm.parser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns the transmitter's payloads into the host's entity classes (registered once with the
 * set*Class methods). All numbers are little-endian; glucose and event values travel as tenths
 * (signed 16 bit, so -1.0 is -10).
 * <pre>
 * broadcast (20):   0 time u32 s | 4 state | 5 glucose u16 | 7 primary | 8 remain days |
 *                   9 event index u16 | 11 sensor index | 12 event type | 13 event value s16 |
 *                   15 event time u32 s | 19 checksum (sum of bytes 0..18)
 * histories:        count, then per event (10): index u16 | sensor | type | value s16 | time u32
 * full histories:   count, then per event (17): index u16 | type | value s16 | time u32 | 8 raw bytes
 * device info (15): sn 6 ascii | endian | type | model | edition 4 (shown a.b.c.d) | capacity u16
 * device config:    float32 lifetime days, then the calibration parameters (float32 each)
 * </pre>
 */
public class CgmParser {
    public static final int BROADCAST_LENGTH = 20;
    static final int HISTORY_LENGTH = 10;
    static final int FULL_HISTORY_LENGTH = 17;
    static final int RAW_LENGTH = 8;

    private static Class<? extends HistoryEntity> historyClass;
    private static Class<? extends BroadcastEntity> broadcastClass;
    private static Class<? extends DeviceInfoEntity> deviceInfoClass;
    private static Class<? extends FloatSettingsEntity> deviceConfigClass;

    public static void setHistoryClass(Class<? extends HistoryEntity> c) {
        historyClass = c;
    }

    public static void setBroadcastClass(Class<? extends BroadcastEntity> c) {
        broadcastClass = c;
    }

    public static void setDeviceInfoClass(Class<? extends DeviceInfoEntity> c) {
        deviceInfoClass = c;
    }

    public static void setDeviceConfigClass(Class<? extends FloatSettingsEntity> c) {
        deviceConfigClass = c;
    }

    /** Null when the data is not a broadcast or its checksum is wrong. */
    public static BroadcastEntity getBroadcast(byte[] data) {
        if (data == null || data.length != BROADCAST_LENGTH || checksum(data, 19) != (data[19] & 0xFF)) {
            return null;
        }
        ByteBuffer b = le(data);
        BroadcastEntity e = create(broadcastClass);
        e.setDateTime(b.getInt(0) & 0xFFFFFFFFL);
        e.setState(data[4] & 0xFF);
        e.setGlucose((b.getShort(5) & 0xFFFF) / 10f);
        e.setPrimary(data[7] & 0xFF);
        e.setRemainDays(data[8] & 0xFF);
        HistoryEntity h = create(historyClass);
        h.setEventIndex(b.getShort(9) & 0xFFFF);
        h.setSensorIndex(data[11] & 0xFF);
        h.setEventType(data[12] & 0xFF);
        h.setEventValue(b.getShort(13) / 10f);
        h.setTimestamp(b.getInt(15) & 0xFFFFFFFFL);
        e.setHistory(h);
        return e;
    }

    /** The events of a history reply; empty when the data is short or malformed. */
    @SuppressWarnings("unchecked")
    public static <T extends HistoryEntity> List<T> getHistories(byte[] data) {
        List<T> list = new ArrayList<>();
        int count = countOf(data, HISTORY_LENGTH);
        ByteBuffer b = le(data);
        for (int i = 0, o = 1; i < count; i++, o += HISTORY_LENGTH) {
            HistoryEntity h = create(historyClass);
            h.setEventIndex(b.getShort(o) & 0xFFFF);
            h.setSensorIndex(data[o + 2] & 0xFF);
            h.setEventType(data[o + 3] & 0xFF);
            h.setEventValue(b.getShort(o + 4) / 10f);
            h.setTimestamp(b.getInt(o + 6) & 0xFFFFFFFFL);
            list.add((T) h);
        }
        return list;
    }

    /** The events of a full-history reply, each with its raw (encrypted) sensor data. */
    @SuppressWarnings("unchecked")
    public static <T extends HistoryEntity> List<T> getEncrypFullHistories(byte[] data, int sensorIndex) {
        List<T> list = new ArrayList<>();
        int count = countOf(data, FULL_HISTORY_LENGTH);
        ByteBuffer b = le(data);
        for (int i = 0, o = 1; i < count; i++, o += FULL_HISTORY_LENGTH) {
            HistoryEntity h = create(historyClass);
            h.setEventIndex(b.getShort(o) & 0xFFFF);
            h.setSensorIndex(sensorIndex);
            h.setEventType(data[o + 2] & 0xFF);
            h.setEventValue(b.getShort(o + 3) / 10f);
            h.setTimestamp(b.getInt(o + 5) & 0xFFFFFFFFL);
            h.setEncryptedData(Arrays.copyOfRange(data, o + 9, o + 9 + RAW_LENGTH));
            list.add((T) h);
        }
        return list;
    }

    public static DeviceInfoEntity getDeviceInfo(byte[] data) {
        DeviceInfoEntity e = create(deviceInfoClass);
        if (data == null || data.length < 15) {
            e.setEdition("");
            return e;
        }
        e.setSn(new String(data, 0, 6, StandardCharsets.US_ASCII));
        e.setEndian(data[6] & 0xFF);
        e.setDeviceType(data[7] & 0xFF);
        e.setModel(data[8] & 0xFF);
        e.setEdition((data[9] & 0xFF) + "." + (data[10] & 0xFF) + "." + (data[11] & 0xFF) + "." + (data[12] & 0xFF));
        e.setCapacity(le(data).getShort(13) & 0xFFFF);
        return e;
    }

    public static FloatSettingsEntity getDeviceConfig(byte[] data) {
        FloatSettingsEntity e = create(deviceConfigClass);
        float[] floats = toFloats(data);
        if (floats.length > 0) {
            e.setValue(floats[0]);
        }
        String[] slots = "ABCDEFGHIJKLMN".split("");
        for (int i = 1; i < floats.length && i <= slots.length; i++) {
            try {
                FloatSettingsEntity.class.getMethod("setSlot" + slots[i - 1], float.class).invoke(e, floats[i]);
            } catch (ReflectiveOperationException ignored) {
                // every slot setter is declared by the interface
            }
        }
        return e;
    }

    public static float[] toFloats(byte[] data) {
        int n = data == null ? 0 : data.length / 4;
        float[] out = new float[n];
        ByteBuffer b = le(data == null ? new byte[0] : data);
        for (int i = 0; i < n; i++) {
            out[i] = b.getFloat(i * 4);
        }
        return out;
    }

    public static byte[] fromFloats(float[] values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (float v : values) {
            b.putFloat(v);
        }
        return b.array();
    }

    public static int checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return sum & 0xFF;
    }

    private static int countOf(byte[] data, int recordLength) {
        if (data == null || data.length < 1) {
            return 0;
        }
        int count = data[0] & 0xFF;
        return data.length >= 1 + count * recordLength ? count : 0;
    }

    private static ByteBuffer le(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static <T> T create(Class<? extends T> c) {
        if (c == null) {
            throw new IllegalStateException("CgmParser: entity class not set");
        }
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
