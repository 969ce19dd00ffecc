/*
 * Builds the environment for one CGM SDK test. The constructor first resets the SDK's static
 * state, then prepares the API server, permissions, Bluetooth and a StandInTransmitter. It also
 * hooks the device's GATT connection so that attach plugs the transmitter into the app's
 * callbacks. Tests then call initAndPair or pair, which wait on Result objects through until and
 * drive scans with advertise. until and idle are static and only pump the main looper, so they can
 * be used without a rig.
 */
package com.zenlator.cgmlib;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.qualetix.staffs.stub.server.ApiStandIn;
import com.zenlator.blecomm.BleAdapter;
import com.zenlator.blecomm.controller.BleController;
import com.zenlator.cgmlib.config.CgmConfig;
import com.zenlator.cgmlib.listener.OperationCallback;
import com.zenlator.cgmlib.util.SharedPrefsUtils;
import com.zenlator.standin.StandInTransmitter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Test wiring: the stand-in transmitter behind Robolectric's Bluetooth (a GATT service F000 with
 * characteristic F001; writes go to the transmitter, its answers come back as notifications),
 * Bluetooth on, permissions granted, the CGM cloud on the API stand-in, and a fresh SDK per test.
 */
public final class CgmRig {
    /**
     * The service and characteristic built in attach use these UUIDs.
     */
    static final UUID SERVICE = UUID.fromString("0000F000-0000-1000-8000-00805F9B34FB");
    static final UUID CHARACTERISTIC = UUID.fromString("0000F001-0000-1000-8000-00805F9B34FB");
    /**
     * This is the standard Bluetooth Client Characteristic Configuration descriptor UUID. It is
     * added to the characteristic so that notifications can be switched on.
     */
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    public final Application app = RuntimeEnvironment.getApplication();
    public final StandInTransmitter transmitter;
    final BluetoothDevice device;

    public CgmRig(String sn, String mac) throws Exception {
        // fresh runs before anything else, so nothing below can see an SDK, adapter or controller
        // left over from an earlier test.
        fresh();
        ApiStandIn.start();
        ApiStandIn.reset();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        transmitter = new StandInTransmitter(sn, mac);
        device = adapter.getRemoteDevice(mac);
        // Connecting to this MAC runs attach, which joins the transmitter to the GATT object the
        // app gets.
        shadowOf(device).setGattConnectionInterceptor(this::attach);
    }

    /** What a running SDK would keep between tests: dropped, so each test starts the app anew. */
    private static void fresh() throws Exception {
        Constructor<CgmSdk> c = CgmSdk.class.getDeclaredConstructor();
        c.setAccessible(true);
        // A new CgmSdk is made through its private constructor and put in the singleton field, so
        // getInstance returns an uninitialised SDK.
        setStatic(CgmSdk.class, "instance", c.newInstance());
        setStatic(BleAdapter.class, "instance", null);
        for (String f : new String[]{"active", "inFlight"}) {
            setStatic(BleController.class, f, null);
        }
        for (String f : new String[]{"connecting", "connected", "bonded"}) {
            setStatic(BleController.class, f, false);
        }
        // These collections are cleared in place rather than replaced, so they keep the same
        // object across tests.
        for (String f : new String[]{"registered", "pending"}) {
            ((Collection<?>) getStatic(BleController.class, f)).clear();
        }
        CgmConfig.initialized = false;
        CgmConfig.forceUpdate = false;
        CgmConfig.autoUpdateEnabled = false;
        CgmConfig.notificationsEnabled = true;
        CgmConfig.lastSyncTime = 0;
    }

    private static Object getStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * This runs when the app connects to the device. It publishes one primary service with one
     * write-and-notify characteristic and allows notifications on it. It then swaps the app's GATT
     * callback for a wrapper that forwards every event.
     */
    private void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt sg = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        ch.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(ch);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(ch);
        BluetoothGattCallback appCallback = sg.getGattCallback();
        sg.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                appCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                appCallback.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The write is acknowledged before any reply is sent. Each byte array the
                // transmitter returns is then set on the characteristic and delivered, in order,
                // as a separate characteristic-changed event within this call.
                appCallback.onCharacteristicWrite(g, c, status);
                for (byte[] note : transmitter.onWrite(c.getValue())) {
                    c.setValue(note);
                    appCallback.onCharacteristicChanged(g, c);
                }
            }
        });
        sg.notifyConnection(device.getAddress());
        // The app's callback is told of the connection directly and at once, with GATT_SUCCESS.
        appCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED);
    }

    /** The transmitter's advertisement reaches the app's running scan, else the SDK (CgmSdk.onScanResult). */
    public void advertise() {
        // Idling first lets posted work, such as starting a scan, run before the advertisement is
        // built.
        idle();
        ScanRecord record = ScanRecord.parseFromBytes(transmitter.scanRecord());
        // The scan result is built from the transmitter's own record with an RSSI of -60.
        ScanResult result = new ScanResult(device, record, -60, System.nanoTime());
        Set<ScanCallback> scans = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks();
        if (scans.isEmpty()) {
            CgmSdk.getInstance().onScanResult(result);
        }
        // Callback type 1 is ScanSettings.CALLBACK_TYPE_ALL_MATCHES; when no scan is registered,
        // this loop does nothing.
        scans.forEach(scan -> scan.onScanResult(1, result));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done (background cloud calls post back to it). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // done is checked before each pump, so a condition that is already true returns without
        // running the looper. The timeout is ten seconds of wall time, and ends in an
        // AssertionError.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(10);
        }
    }

    /** Records the outcome of an SDK operation: "ok" or the code. */
    public static final class Result implements OperationCallback {
        /**
         * The field is volatile because the callback may set it on another thread while until
         * polls it from the test thread. It stays null until a callback fires, and a later
         * callback overwrites it.
         */
        public volatile String value;

        @Override
        public void onSuccess() {
            value = "ok";
        }

        @Override
        public void onCode(int code) {
            // A code is stored as its decimal string, so tests compare for example "10002" against
            // it.
            value = String.valueOf(code);
        }

        public String await() throws InterruptedException {
            until(() -> value != null);
            return value;
        }
    }

    public void seedCloud() {
        // The version 1.1.0 seeded here is what tests later wait for under SP_VERSION_REMOTE.
        ApiStandIn.seed("getOtaVersion", "{\"code\":200,\"data\":{\"version\":\"1.1.0\"}}");
        ApiStandIn.seed("verificationAuthority", "{\"code\":200}");
    }

    /**
     * Runs start (which inits the SDK) where an earlier successful authorisation left it: the cloud
     * refuses every key here, so the token authorize stored is put back and read offline, as
     * authorize allows; the network is back once start has run.
     */
    public <T> T authorised(Supplier<T> start) {
        SharedPrefsUtils.putValue(app, "SP_TOKEN", "sdk-token-1");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is what makes the check run offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            return start.get();
        } finally {
            // The network is restored in finally, even if start throws. Work that the SDK posts
            // and runs after start returns therefore finds the network online.
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }

    /** init behind the licence check, then pair the transmitter for userId. */
    public void initAndPair(String userId) throws Exception {
        seedCloud();
        Result init = authorised(() -> {
            Result r = new Result();
            CgmSdk.getInstance().init(app, "cgm-key-2", r);
            return r;
        });
        // await blocks through until; any outcome other than "ok" fails with the code it got.
        if (!"ok".equals(init.await())) {
            throw new AssertionError("init " + init.value);
        }
        pair(userId);
    }

    /** Pairs the transmitter for userId (the SDK is ready). */
    public void pair(String userId) throws Exception {
        Result pair = new Result();
        // The serial is sent in lower case, so "AB12CD" goes to the cloud as "ab12cd".
        CgmSdk.getInstance().request(userId, transmitter.sn.toLowerCase(), pair);
        until(() -> {
            // The advertisement is repeated on every round, because the SDK's scan may only start
            // after the request has been handled.
            advertise();
            return pair.value != null;
        });
        if (!"ok".equals(pair.value)) {
            throw new AssertionError("pair " + pair.value);
        }
    }
}
