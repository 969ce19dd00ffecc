/*
 * Keeps one BLE link at a time in static state that every instance shares. Commands from any
 * instance go into one FIFO queue, and pump takes the head: it switches the active owner, connects
 * directly or through a scan, and bonds unless the owner is pairing. It then writes one frame and
 * waits for the reply or a timeout. The transport callbacks (onScanRespond, onConnectResult,
 * onReceiveData, onDisconnected) move that state on and call pump again. The queue-touching
 * instance methods post to the main looper, and setBleAdapter must come first, since pump returns
 * while the adapter is null.
 */
package com.zenlator.blecomm.controller;

import android.os.Handler;
import android.os.Looper;

import com.zenlator.blecomm.BleAdapter;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/**
 * The link to one transmitter over the host's BleAdapter: finds it (by address, or by its
 * advertised name = serial number while pairing), connects, authenticates with the pairing id and
 * key (bond), sends framed commands one at a time and hands replies and advertisements to the
 * MessageCallback (code, success, payload).
 * <p>
 * Frames both ways: length u16 (whole frame) | operation u16 | body, little-endian, cut into
 * 20-byte writes by the transport; a reply body starts with a status byte (0 = done).
 * Codes: 1 advertisement (success) or connection failed, 2 device not found, 6 bond; the
 * command codes are the operation numbers (CgmController).
 */
public class BleController {
    public interface DiscoveredCallback {
        void onDiscovered(BleDevice device);
    }

    public interface MessageCallback {
        void onMessage(int code, boolean success, byte[] data);
    }

    public static final int CODE_ADVERTISE = 1;
    public static final int CODE_NOT_FOUND = 2;
    public static final int OP_PAIR = 4;
    public static final int OP_BOND = 6;
    /**
     * One wait, used both for a command reply and for a bond reply.
     */
    static final long REPLY_TIMEOUT_MS = 10_000;

    private static BleAdapter adapter;
    private static DiscoveredCallback discoveredCallback;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final List<BleController> registered = new ArrayList<>();
    /**
     * Holds the commands of all links in arrival order; only the head is ever looked at, so one
     * link's command waits behind another link's.
     */
    private static final Deque<Command> pending = new ArrayDeque<>();
    /**
     * The controller whose commands the current connection serves; disconnect clears it, and so
     * does fail for that owner.
     */
    private static BleController active;
    private static boolean connecting;
    private static boolean connected;
    private static boolean bonded;
    /**
     * At most one written command awaiting its reply; while it is non-null, pump writes nothing
     * else.
     */
    private static Command inFlight;
    /**
     * Collects notification chunks until a whole frame is present; each connect resets it, so
     * leftovers from an earlier link are not parsed.
     */
    private static final ByteArrayOutputStream rx = new ByteArrayOutputStream();

    /**
     * Empty means the address is unknown, so connect scans and matches the advertised name against
     * sn instead.
     */
    private String mac = "";
    private String sn;
    private String name;
    private byte[] id;
    private byte[] key;
    private byte[] hostAddress;
    /**
     * Lets commands go out before any bond; the pair reply clears it, and so does fail.
     */
    private boolean pairing;
    private MessageCallback messageCallback;

    private static final class Command {
        final BleController owner;
        final int op;
        final byte[] frame;

        Command(BleController owner, int op, byte[] frame) {
            this.owner = owner;
            this.op = op;
            this.frame = frame;
        }
    }

    public static void setBleAdapter(BleAdapter bleAdapter) {
        adapter = bleAdapter;
    }

    public static void setDiscoveredCallback(DiscoveredCallback callback) {
        discoveredCallback = callback;
    }

    public void setMessageCallback(MessageCallback callback) {
        messageCallback = callback;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        // Null becomes empty so the isEmpty and equalsIgnoreCase calls on mac never see null.
        this.mac = mac == null ? "" : mac;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getId() {
        return id;
    }

    public void setId(byte[] id) {
        this.id = id;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setHostAddress(byte[] hostAddress) {
        this.hostAddress = hostAddress;
    }

    protected byte[] getHostAddress() {
        // An empty body still builds a valid 4-byte pair frame when no host address was set.
        return hostAddress == null ? new byte[0] : hostAddress;
    }

    /** Receives this transmitter's advertisements from now on. */
    public void register() {
        onMain(() -> {
            if (!registered.contains(this)) {
                registered.add(this);
            }
        });
    }

    /** Stops listening, drops this link's queued commands and disconnects it. */
    public void unregister() {
        onMain(() -> {
            registered.remove(this);
            // Only queued commands are removed here; a command already in flight for this link is
            // dropped by the disconnect below, and only when this link is the active one.
            pending.removeIf(c -> c.owner == this);
            if (active == this) {
                disconnect();
            }
        });
    }

    /** Pairing: connects without a bond and sends the host address; the reply carries id and key. */
    protected void startPairing(int op, byte[] body) {
        onMain(() -> {
            pairing = true;
            enqueue(op, body);
        });
    }

    protected void send(int op, byte[] body) {
        onMain(() -> enqueue(op, body));
    }

    /** Reports a result without talking to the device (e.g. a rejected argument). */
    protected void report(int code, boolean success, byte[] data) {
        onMain(() -> deliver(this, code, success, data));
    }

    private void enqueue(int op, byte[] body) {
        pending.add(new Command(this, op, frame(op, body)));
        pump();
    }

    /**
     * The length field also counts the 4 header bytes: op 9 with a 2-byte body gives 6, so the
     * frame is 06 00 09 00 followed by the body.
     */
    static byte[] frame(int op, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(4 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) (4 + body.length)).putShort((short) op).put(body);
        return b.array();
    }

    /**
     * Runs after every state change; it returns early at each stage that must wait (connect, bond)
     * and otherwise writes the queue head.
     */
    private static void pump() {
        Command next = pending.peek();
        if (next == null || inFlight != null || adapter == null) {
            return;
        }
        if (active != next.owner) {
            BleController previous = active;
            active = next.owner;
            // Same address and already connected: the link is reused and the bond reset, and a
            // non-pairing owner bonds again; the bond reply calls pump.
            if (previous != null && connected && previous.mac.equalsIgnoreCase(next.owner.mac)) {
                // the same transmitter under a new link (e.g. pairing again): keep the connection
                bonded = false;
                if (!next.owner.pairing) {
                    bond(next.owner);
                    return;
                }
            } else if (previous != null && (connected || connecting)) {
                // disconnect clears active, so the new owner is set again after it.
                disconnect();
                active = next.owner;
            }
        }
        // Nothing is written while a connect is under way; onConnectResult calls pump once it
        // settles.
        if (!connected) {
            if (!connecting) {
                connect(next.owner);
            }
            return;
        }
        // A non-pairing owner waits for the bond reply, whose handler calls pump.
        if (!bonded && !next.owner.pairing) {
            return;
        }
        inFlight = pending.poll();
        adapter.executeWrite(inFlight.frame);
        // Armed for each command; handleReply, disconnect and onDisconnected cancel it.
        handler.postDelayed(replyTimeout, REPLY_TIMEOUT_MS);
    }

    /**
     * A lost reply fails only that command, under its own operation code, and keeps the connection
     * for the next one.
     */
    private static final Runnable replyTimeout = () -> {
        Command c = inFlight;
        inFlight = null;
        if (c != null) {
            deliver(c.owner, c.op, false, new byte[0]);
            pump();
        }
    };

    /**
     * Reported as CODE_ADVERTISE (1), the code used for a failed connection.
     */
    private static final Runnable bondTimeout = () -> {
        if (connected && !bonded && active != null) {
            BleController failed = active;
            disconnect();
            // a lost bond reply is a failed connection, not a refused bond
            fail(failed, CODE_ADVERTISE);
        }
    };

    /**
     * Stops the scan and fails the active owner's queued commands with CODE_NOT_FOUND.
     */
    private static final Runnable discoverTimeout = () -> {
        if (connecting && !connected) {
            connecting = false;
            adapter.executeStopScan();
            fail(active, CODE_NOT_FOUND);
        }
    };

    private static void connect(BleController owner) {
        connecting = true;
        rx.reset();
        handler.removeCallbacks(discoverTimeout);
        // The multiply is done in long so a large seconds value cannot overflow int.
        handler.postDelayed(discoverTimeout, adapter.getDiscoverTimeoutSeconds() * 1000L);
        // A known address that the adapter reports ready is connected directly; otherwise
        // onScanRespond finds the device in the scan results and connects.
        if (!owner.mac.isEmpty() && adapter.isReadyToConnect(owner.mac)) {
            adapter.executeConnect(owner.mac);
        } else {
            adapter.executeStartScan();
        }
    }

    /**
     * Cancels every timer first so a late one cannot act on the next link; the queue is left
     * alone, so pump can still serve the remaining commands.
     */
    private static void disconnect() {
        handler.removeCallbacks(replyTimeout);
        handler.removeCallbacks(bondTimeout);
        handler.removeCallbacks(discoverTimeout);
        if (connected || connecting) {
            adapter.executeDisconnect();
        }
        connected = false;
        connecting = false;
        bonded = false;
        inFlight = null;
        active = null;
    }

    /** Fails and drops every queued command of owner with code. */
    private static void fail(BleController owner, int code) {
        boolean any = false;
        for (Iterator<Command> it = pending.iterator(); it.hasNext(); ) {
            if (it.next().owner == owner) {
                it.remove();
                any = true;
            }
        }
        // The owner gets one failure message however many commands were dropped, and none if it
        // had none queued.
        if (owner != null) {
            owner.pairing = false;
            if (any) {
                deliver(owner, code, false, new byte[0]);
            }
        }
        if (active == owner) {
            active = null;
        }
        // Moves on to the commands of whoever is next in the queue.
        pump();
    }

    // ---- from the transport (BleAdapter), on the main thread ----

    public static void onScanRespond(String mac, byte[] scanRecord) {
        // Every named result goes to the discovered callback, even when no connect is waiting.
        String advertisedName = advertisedName(scanRecord);
        if (advertisedName != null && discoveredCallback != null) {
            discoveredCallback.onDiscovered(new BleDevice(advertisedName, mac));
        }
        BleController owner = active;
        if (!connecting || owner == null) {
            return;
        }
        // Without an address the advertised name must equal sn, ignoring case; the found address
        // is stored on the owner so later connects can go direct.
        boolean match = owner.mac.isEmpty()
                ? owner.sn != null && owner.sn.equalsIgnoreCase(advertisedName)
                : owner.mac.equalsIgnoreCase(mac);
        if (match) {
            owner.mac = mac;
            adapter.executeStopScan();
            adapter.executeConnect(mac);
        }
    }

    public static void onAdvertise(String mac, byte[] scanRecord) {
        byte[] payload = manufacturerData(scanRecord);
        if (payload == null) {
            return;
        }
        // Iterates over a copy so a callback may register or unregister during delivery.
        for (BleController c : new ArrayList<>(registered)) {
            if (c.mac.equalsIgnoreCase(mac)) {
                deliver(c, CODE_ADVERTISE, true, payload);
            }
        }
    }

    public static void onConnectResult(boolean success) {
        handler.removeCallbacks(discoverTimeout);
        // A failure that arrives when no connect is pending, as after discoverTimeout has fired,
        // is ignored.
        if (!connecting && !success) {
            return;
        }
        connecting = false;
        BleController owner = active;
        if (!success || owner == null) {
            connected = false;
            fail(owner, CODE_ADVERTISE);
            return;
        }
        connected = true;
        // A pairing owner writes its pair command without a bond; any other owner bonds first.
        if (owner.pairing) {
            pump();
        } else {
            bond(owner);
        }
    }

    private static void bond(BleController owner) {
        // The bond body is id followed by key; concat turns a missing id or key into no bytes.
        adapter.executeWrite(frame(OP_BOND, concat(owner.id, owner.key)));
        handler.removeCallbacks(bondTimeout);
        handler.postDelayed(bondTimeout, REPLY_TIMEOUT_MS);
    }

    public static void onDisconnected() {
        connected = false;
        bonded = false;
        connecting = false;
        Command c = inFlight;
        inFlight = null;
        handler.removeCallbacks(replyTimeout);
        handler.removeCallbacks(bondTimeout);
        // The in-flight command fails under its own code, while queued commands stay.
        if (c != null) {
            deliver(c.owner, c.op, false, new byte[0]);
        }
        // active is kept, so pump reconnects whenever commands remain queued.
        pump();
    }

    public static void onReceiveData(byte[] chunk) {
        // Example: a 27-byte frame that arrives as 20 bytes and then 7 is held after the first
        // call (20 < 27) and handled on the second; any bytes after it stay buffered.
        rx.write(chunk, 0, chunk.length);
        byte[] buf = rx.toByteArray();
        while (buf.length >= 4) {
            int len = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getShort(0) & 0xFFFF;
            // A frame needs its 4-byte header plus a status byte, so a length under 5 stops
            // parsing.
            if (len < 5 || buf.length < len) {
                break;
            }
            handleReply(Arrays.copyOfRange(buf, 0, len));
            buf = Arrays.copyOfRange(buf, len, buf.length);
        }
        rx.reset();
        rx.write(buf, 0, buf.length);
    }

    private static void handleReply(byte[] frame) {
        int op = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).getShort(2) & 0xFFFF;
        // Status 0 means success; the payload is whatever follows the status byte.
        boolean ok = frame[4] == 0;
        byte[] payload = Arrays.copyOfRange(frame, 5, frame.length);
        BleController owner = active;
        if (owner == null) {
            return;
        }
        // The bond reply is handled apart from inFlight, since bond writes never enter the queue.
        if (op == OP_BOND) {
            handler.removeCallbacks(bondTimeout);
            bonded = ok;
            deliver(owner, OP_BOND, ok, payload);
            if (ok) {
                pump();
            } else {
                // The owner is captured before disconnect clears active.
                BleController failed = owner;
                disconnect();
                fail(failed, OP_BOND);
            }
            return;
        }
        // Replies for another operation, or those arriving after a timeout cleared inFlight, are
        // dropped.
        if (inFlight == null || inFlight.op != op) {
            return;
        }
        handler.removeCallbacks(replyTimeout);
        inFlight = null;
        if (op == OP_PAIR) {
            owner.pairing = false;
            // Bytes 0..5 become id and bytes 6..15 become key; setting bonded lets the next
            // commands go out without a separate bond write.
            if (ok && payload.length >= 16) {
                owner.id = Arrays.copyOfRange(payload, 0, 6);
                owner.key = Arrays.copyOfRange(payload, 6, 16);
                bonded = true;
            }
        }
        deliver(owner, op, ok, payload);
        pump();
    }

    private static void deliver(BleController c, int code, boolean success, byte[] data) {
        if (c != null && c.messageCallback != null) {
            c.messageCallback.onMessage(code, success, data);
        }
    }

    private static void onMain(Runnable r) {
        // On the main thread the runnable runs at once, which keeps calls in order; from any other
        // thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] x = a == null ? new byte[0] : a;
        byte[] y = b == null ? new byte[0] : b;
        // copyOf pads with zeros to the combined length, then the second array fills that tail.
        byte[] out = Arrays.copyOf(x, x.length + y.length);
        System.arraycopy(y, 0, out, x.length, y.length);
        return out;
    }

    /** The complete or short local name (AD types 0x09/0x08) of an advertising record. */
    public static String advertisedName(byte[] record) {
        byte[] v = adField(record, 0x09);
        if (v == null) {
            v = adField(record, 0x08);
        }
        return v == null ? null : new String(v, StandardCharsets.US_ASCII);
    }

    /** The manufacturer-specific data (AD type 0xFF) less its 2-byte company id. */
    public static byte[] manufacturerData(byte[] record) {
        byte[] v = adField(record, 0xFF);
        // With fewer than 2 bytes there is no company id to drop, so the result is null.
        return v == null || v.length < 2 ? null : Arrays.copyOfRange(v, 2, v.length);
    }

    private static byte[] adField(byte[] record, int type) {
        if (record == null) {
            return null;
        }
        // Each AD structure is a length byte that counts the type byte plus the data, so 03 09 41
        // 42 gives length 3, type 0x09 and data 41 42; a zero length, or one running past the end,
        // stops the search with null.
        for (int i = 0; i + 1 < record.length; ) {
            int len = record[i] & 0xFF;
            if (len == 0 || i + 1 + len > record.length) {
                return null;
            }
            if ((record[i + 1] & 0xFF) == type) {
                return Arrays.copyOfRange(record, i + 2, i + 1 + len);
            }
            i += 1 + len;
        }
        return null;
    }
}
