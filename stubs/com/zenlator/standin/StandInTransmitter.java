/*
 * Stands in for the CGM transmitter (an AiDEX-type BLE device worn on a sensor), which cannot be had
 * here. It speaks the blecomm protocol (see com.zenlator.blecomm.controller.BleController and
 * com.zenlator.blecomm.parser.CgmParser for the frames and payloads): it advertises its serial as
 * its name and a 20-byte broadcast as manufacturer data, answers pairing (a fresh id and key),
 * bond, unpair, clock, new sensor, calibration, history, device info and parameter commands, and
 * takes a firmware update (Nordic DFU: the started DfuService intent) with the progress broadcasts
 * the DFU library's listener reads. A test or a user moves its sensor along (insertSensor,
 * startSensor, reading); nothing else is built in.
 */
package com.zenlator.standin;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import no.nordicsemi.android.dfu.DfuBaseService;

public final class StandInTransmitter {
    public static final int WARM_UP_MINUTES = 60;

    public final String sn;
    public final String mac;
    /** Firmware edition as the device reports it (a.b.c.d). */
    public String edition = "1.0.1.0";
    public int lifetimeDays = 14;
    public float[] params = new float[0];
    /** What the transmitter received (operation numbers), oldest first. */
    public final List<Integer> received = new ArrayList<>();

    private byte[] host;
    private byte[] id;
    private byte[] key;
    private long clockOffset;
    private int sensorIndex;
    private final List<long[]> events = new ArrayList<>(); // {type, value*10, time s}
    private final ByteArrayOutputStream rx = new ByteArrayOutputStream();
    private final SecureRandom random = new SecureRandom();

    public StandInTransmitter(String sn, String mac) {
        this.sn = sn;
        this.mac = mac;
    }

    public long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    public boolean isPaired() {
        return id != null;
    }

    public int sensorIndex() {
        return sensorIndex;
    }

    // ---- the sensor ----

    /** A new sensor put on: it waits for the app's new-sensor confirmation. */
    public void insertSensor() {
        sensorIndex++;
        events.clear();
        event(4, -1, now());
    }

    /** A sensor confirmed at startSeconds: warm-up, then readings as they are added. */
    public void startSensor(long startSeconds) {
        sensorIndex++;
        events.clear();
        event(4, WARM_UP_MINUTES, startSeconds);
    }

    /** Warm-up time left, as the sensor reports it now. */
    public void warmUp(int minutesLeft) {
        event(4, minutesLeft, now());
    }

    /** A glucose reading (mmol/L) taken at timeSeconds. */
    public void reading(long timeSeconds, float mmol) {
        event(7, mmol, timeSeconds);
    }

    private void event(int type, float value, long time) {
        events.add(new long[]{type, Math.round(value * 10), time});
    }

    public int lastEventType() {
        return events.isEmpty() ? -1 : (int) events.get(events.size() - 1)[0];
    }

    // ---- over the air ----

    /** The advertising record: flags, name = serial number, manufacturer data = broadcast. */
    public byte[] scanRecord() {
        byte[] name = sn.getBytes(StandardCharsets.US_ASCII);
        byte[] ad = broadcast();
        ByteBuffer b = ByteBuffer.allocate(3 + 2 + name.length + 4 + ad.length);
        b.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        b.put((byte) (1 + name.length)).put((byte) 0x09).put(name);
        b.put((byte) (3 + ad.length)).put((byte) 0xFF).put((byte) 0x59).put((byte) 0x00).put(ad);
        return b.array();
    }

    public byte[] broadcast() {
        ByteBuffer b = le(20);
        long[] last = events.isEmpty() ? new long[]{0, 0, now()} : events.get(events.size() - 1);
        b.putInt(0, (int) now());
        b.put(4, (byte) 1);
        b.putShort(5, (short) Math.max(0, lastGlucoseTenths()));
        b.put(8, (byte) lifetimeDays);
        b.putShort(9, (short) events.size());
        b.put(11, (byte) sensorIndex);
        b.put(12, (byte) last[0]);
        b.putShort(13, (short) last[1]);
        b.putInt(15, (int) last[2]);
        byte[] a = b.array();
        int sum = 0;
        for (int i = 0; i < 19; i++) {
            sum += a[i] & 0xFF;
        }
        a[19] = (byte) sum;
        return a;
    }

    private long lastGlucoseTenths() {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i)[0] == 7) {
                return events.get(i)[1];
            }
        }
        return 0;
    }

    /** A write from the app (one ≤20-byte piece); answers with the notifications to send back. */
    public List<byte[]> onWrite(byte[] chunk) {
        rx.write(chunk, 0, chunk.length);
        byte[] buf = rx.toByteArray();
        List<byte[]> out = new ArrayList<>();
        while (buf.length >= 4) {
            int len = le(buf).getShort(0) & 0xFFFF;
            if (buf.length < len) {
                break;
            }
            byte[] reply = handle(le(buf).getShort(2) & 0xFFFF, Arrays.copyOfRange(buf, 4, len));
            for (int i = 0; i < reply.length; i += 20) {
                out.add(Arrays.copyOfRange(reply, i, Math.min(reply.length, i + 20)));
            }
            buf = Arrays.copyOfRange(buf, len, buf.length);
        }
        rx.reset();
        rx.write(buf, 0, buf.length);
        return out;
    }

    private byte[] handle(int op, byte[] body) {
        received.add(op);
        ByteBuffer in = le(body);
        switch (op) {
            case 4: // pair: a host may pair again, another host may not until unpaired
                if (host != null && !Arrays.equals(host, body)) {
                    return reply(op, false, new byte[0]);
                }
                host = body;
                id = new byte[6];
                key = new byte[10];
                random.nextBytes(id);
                random.nextBytes(key);
                return reply(op, true, concat(id, key));
            case 6: // bond
                return reply(op, id != null && Arrays.equals(body, concat(id, key)), new byte[0]);
            case 5: // unpair
                host = null;
                id = null;
                key = null;
                return reply(op, true, new byte[0]);
            case 8: // clock
                clockOffset = (in.getInt(0) & 0xFFFFFFFFL) - System.currentTimeMillis() / 1000;
                return reply(op, true, new byte[0]);
            case 11: // new sensor (1) or keep the running one (0)
                if (body[0] == 1) {
                    startSensor(in.getInt(1) & 0xFFFFFFFFL);
                }
                return reply(op, sensorIndex > 0, new byte[0]);
            case 17: // calibration: only once warm-up is over
                boolean running = lastEventType() == 7 || lastEventType() == 14;
                if (running) {
                    event(14, in.getShort(0) / 10f, in.getInt(2) & 0xFFFFFFFFL);
                }
                return reply(op, running, new byte[0]);
            case 9:
            case 10: {
                boolean full = op == 10;
                int from = Math.max(1, in.getShort(0) & 0xFFFF);
                int count = Math.max(0, Math.min(10, events.size() - from + 1));
                ByteBuffer b = le(1 + count * (full ? 17 : 10));
                b.put((byte) count);
                for (int i = 0; i < count; i++) {
                    long[] e = events.get(from - 1 + i);
                    b.putShort((short) (from + i));
                    if (!full) {
                        b.put((byte) sensorIndex);
                    }
                    b.put((byte) e[0]).putShort((short) e[1]).putInt((int) e[2]);
                    if (full) {
                        byte[] raw = le(8).putFloat((float) e[1]).putInt((int) e[2]).array();
                        for (int k = 0; k < raw.length; k++) {
                            raw[k] ^= key == null ? 0 : key[k % key.length];
                        }
                        b.put(raw);
                    }
                }
                return reply(op, true, b.array());
            }
            case 0x1000: { // device info
                ByteBuffer b = le(15);
                b.put(Arrays.copyOf(sn.getBytes(StandardCharsets.US_ASCII), 6)).put((byte) 0).put((byte) 1).put((byte) 7);
                for (String part : edition.split("\\.")) {
                    b.put((byte) Integer.parseInt(part));
                }
                b.putShort((short) 2048);
                return reply(op, true, b.array());
            }
            case 0x1105:
                return reply(op, true, broadcast());
            case 0x130D: {
                ByteBuffer b = le(4 + params.length * 4);
                b.putFloat(lifetimeDays);
                for (float p : params) {
                    b.putFloat(p);
                }
                return reply(op, true, b.array());
            }
            case 0x130E: {
                params = new float[body.length / 4];
                for (int i = 0; i < params.length; i++) {
                    params[i] = in.getFloat(i * 4);
                }
                return reply(op, true, new byte[0]);
            }
            default:
                return reply(op, false, new byte[0]);
        }
    }

    private static byte[] reply(int op, boolean ok, byte[] payload) {
        ByteBuffer b = le(5 + payload.length);
        b.putShort((short) (5 + payload.length)).putShort((short) op).put((byte) (ok ? 0 : 1)).put(payload);
        return b.array();
    }

    // ---- firmware update ----

    /**
     * Runs the firmware update the app started (the DfuService intent) against this device: reads
     * the package (a zip whose manifest.json names the new "version"), reports progress the way
     * the DFU library does, and restarts with the new firmware, waiting for sensor confirmation.
     * Returns false (and reports a DFU error) when the package is not for this device or unreadable.
     */
    public boolean runDfu(Context context, Intent dfuIntent) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        String version = null;
        if (mac.equals(dfuIntent.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))) {
            try (ZipFile zip = new ZipFile(dfuIntent.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))) {
                ZipEntry manifest = zip.getEntry("manifest.json");
                try (InputStream is = zip.getInputStream(manifest)) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    is.transferTo(bos);
                    version = new JSONObject(bos.toString("UTF-8")).optString("version", null);
                }
            } catch (Exception e) {
                version = null;
            }
        }
        if (version == null) {
            lbm.sendBroadcast(new Intent(DfuBaseService.BROADCAST_ERROR)
                    .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, mac)
                    .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.ERROR_FILE_INVALID)
                    .putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER));
            return false;
        }
        int[] steps = {DfuBaseService.PROGRESS_CONNECTING, DfuBaseService.PROGRESS_STARTING,
                0, 20, 40, 60, 80, 100, DfuBaseService.PROGRESS_DISCONNECTING, DfuBaseService.PROGRESS_COMPLETED};
        for (int step : steps) {
            lbm.sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS)
                    .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, mac)
                    .putExtra(DfuBaseService.EXTRA_DATA, step)
                    .putExtra(DfuBaseService.EXTRA_PART_CURRENT, 1)
                    .putExtra(DfuBaseService.EXTRA_PARTS_TOTAL, 1));
        }
        edition = version;
        events.clear();
        event(4, -1, now());
        return true;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer le(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }
}
