/*
 * Drives one BLE connection on top of BleAdapter. Scan results fill a device store, and
 * executeConnect looks a device up by MAC and starts a connect that must finish within 30 seconds.
 * GATT callbacks mostly post messages to a Handler on the main looper, and handleMessage does the
 * work there: discover services, find the F000 service and F001 characteristic, enable
 * notifications by writing its descriptors, then report success, failure or disconnect through the
 * inherited hooks. bluetoothGatt, writeCharacteristic, reconnectCount and lastConnectTime are
 * shared between the callbacks and the handler. attachContext must run before any execute method,
 * because it creates the handler they all post to.
 */
package com.zenlator.cgmlib.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenlator.blecomm.BleAdapter;
import com.zenlator.cgmlib.CgmLog;
import com.zenlator.cgmlib.util.BluetoothPermissionChecker;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CgmBleAdapter extends BleAdapter {

    private String tag = "cgmBle";
    /**
     * Message codes the handler switches on; the GATT callbacks and execute methods act by posting
     * these codes rather than calling the GATT object directly.
     */
    private static final int MSG_SCAN_TIMEOUT = 1000;
    private static final int MSG_START_SCAN = 1001;
    private static final int MSG_STOP_SCAN = 1002;
    private static final int MSG_CONNECT = 1003;
    private static final int MSG_DISCOVER_SERVICES = 1004;
    private static final int MSG_DISCONNECT = 1005;
    private static final int MSG_CLOSE_GATT = 1006;
    private static final int MSG_WRITE_DATA = 1007;
    private static final int MSG_NOTIFY_DISCONNECTED = 1008;
    private static final int MSG_NOTIFY_CONNECT_FAILURE = 1009;
    private static final int MSG_NOTIFY_CONNECT_SUCCESS = 1010;
    private static final int MSG_SERVICES_DISCOVERED = 1012;

    private static final int MSG_SPARE = 1013;


    private static final int MSG_DATA_RECEIVED = 2000;

    /**
     * 连接超时
     */
    private static final int MSG_CONNECT_TIMEOUT = 1100;

    /**
     * 连接超时时长（毫秒）
     */
    private static final long CONNECT_TIMEOUT_MILLIS = 30000;

    /**
     * The connect sequence looks up this service and the characteristic below. If either is
     * missing, service handling returns without reporting anything, and only the 30-second connect
     * timeout ends the attempt.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("0000F000-0000-1000-8000-00805F9B34FB");

    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000F001-0000-1000-8000-00805F9B34FB");

    protected CgmBleAdapter() {
    }


    /**
     * Creates the shared instance only once; later calls keep the first instance and ignore the
     * context they pass.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new CgmBleAdapter().attachContext(context);
        }
    }

    /**
     * 是否重试连接次数
     */
    int reconnectCount = 0;

    /**
     * 重连间隔（秒）
     * 上次断开蓝牙后， 根据间隔再次去连接
     */
    long connectIntervalSeconds = 3;

    /**
     * Seconds since the epoch of the last disconnect. executeConnect waits until
     * connectIntervalSeconds have passed since this time.
     */
    long lastConnectTime;

    /**
     * Set while handling discovered services from CHARACTERISTIC_UUID. It is used both for the
     * notify descriptors and as the target of every write, so writeData refuses to send while it
     * is null.
     */
    BluetoothGattCharacteristic writeCharacteristic;

    Handler handler;

    /**
     * Assigned by MSG_CONNECT and set back to null whenever the handler closes it. A null value
     * marks that no connection is open, and incoming notifications are dropped while it is null.
     */
    BluetoothGatt bluetoothGatt;

    public Context context;


    /**
     * Device chosen by the last executeConnect; MSG_CONNECT connects to whatever this holds at the
     * moment the message runs.
     */
    private BluetoothDevice device;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

    }

    /**
     * Filled by onScanResult and read by isReadyToConnect and executeConnect, so a MAC is found
     * here only if it was seen in a scan.
     */
    private BluetoothLeDeviceStore deviceStore = new BluetoothLeDeviceStore();

    /**
     * @param scanRecord 广播包 or 响应包数据
     */
    public void onScanResult(BluetoothDevice device, byte[] scanRecord, int rssi) {
        // Stores the device before reporting it, so isReadyToConnect is already true for this MAC
        // when the scan hooks run.
        deviceStore.addDevice(device);
        String mac = device.getAddress();
        CgmLog.logDevice("发现设备" + mac);
        // Shifts the signal strength by 130 before passing it on; an rssi of -60 is reported as
        // 70.
        rssi = rssi + 130;
        onScanRespond(mac, rssi, scanRecord);
        onAdvertise(mac, rssi, scanRecord);
    }

    /**
     * Most callbacks here only log or post a message; the handler then does the work on the main
     * looper, in the order the messages arrive.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status);
            Log.d(tag, "onPhyUpdate");

        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);
            Log.d(tag, "onPhyRead");

        }

        /**
         * 更改连接状态
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            CgmLog.logBle("BluetoothGattCallback：" + "onConnectionStateChange-->" + "status：" + status + "操作成功；" +
                    " newState：" + newState + " 已连接状态，可进行发现服务");
            // A successful status resets reconnectCount, so the retry budget for status 133 starts
            // again after any clean state change.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    /**
                     * 此时已连接上蓝牙，但是通信可能没建立
                     * */
                    case BluetoothGatt.STATE_CONNECTED:
                        //  获取设备服务列表
                        handler.sendEmptyMessage(MSG_DISCOVER_SERVICES);

                        break;
                    case BluetoothGatt.STATE_DISCONNECTED:
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            // 此时蓝牙连接真正断开，GATT_SUCCESS
                            CgmLog.logBle("断开连接成功...");
                            lastConnectTime = new Date().getTime() / 1000;
                            //断开，需要销毁
                            handler.sendEmptyMessage(MSG_CLOSE_GATT);
                            // Posted after MSG_CLOSE_GATT, so the GATT is closed and bluetoothGatt
                            // is null before onDisconnected runs.
                            handler.sendEmptyMessage(MSG_NOTIFY_DISCONNECTED);
                        }

                        break;
                }
                reconnectCount = 0;
            } else if (status == 257) {
                // Status 257 closes the GATT and reports a disconnect rather than a connect
                // failure, and it changes neither reconnectCount nor lastConnectTime.
                CgmLog.logBle("蓝牙超过连接次数了,需要重启蓝牙");
                handler.sendEmptyMessage(MSG_CLOSE_GATT);
                handler.sendEmptyMessage(MSG_NOTIFY_DISCONNECTED);
            } else {
                // Any other failing status that ends in a disconnect closes the GATT and reports a
                // connect failure while connecting, or a disconnect once connected, with no retry.
                if (status != 133 && newState == BluetoothGatt.STATE_DISCONNECTED) {
                    CgmLog.logBle("status 59 自然断开");
                    /**
                     * 断开
                     */
                    handler.sendEmptyMessage(MSG_CLOSE_GATT);
                    // A pending timeout means MSG_CONNECT ran within the last 30 s and success has
                    // not cancelled it yet, so this drop counts as a failed connect.
                    if (handler.hasMessages(MSG_CONNECT_TIMEOUT)) {
                        handler.sendEmptyMessage(MSG_NOTIFY_CONNECT_FAILURE);
                    } else {
                        lastConnectTime = new Date().getTime() / 1000;
                        handler.sendEmptyMessage(MSG_NOTIFY_DISCONNECTED);
                    }
                } else if (status == 133) {
                    /**
                     * 重连gatt 尝试恢复
                     * */
                    if (reconnectCount < 2) {
                        // reconnectCount < 2 allows two retries: the first and second 133
                        // reconnect (count 0→1, then 1→2), and the third resets the count and
                        // reports failure.
                        handler.sendEmptyMessage(MSG_CLOSE_GATT);
                        // The close is posted before reconnect posts MSG_CONNECT, so the old GATT
                        // is closed before a new one is opened.
                        reconnect("onConnectionStateChange");
                    } else {
                        reconnectCount = 0;

                        handler.sendEmptyMessage(MSG_CLOSE_GATT);
                        handler.sendEmptyMessage(MSG_NOTIFY_CONNECT_FAILURE);
                    }

                } else {
                    /**
                     * 蓝牙连接失败
                     * */
                    if (status != BluetoothGatt.GATT_SUCCESS) {

                        handler.sendEmptyMessage(MSG_CLOSE_GATT);
                        handler.sendEmptyMessage(MSG_NOTIFY_CONNECT_FAILURE);
                    }
                }

            }
        }

        /*
         * 获取服务数据
         * */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Message message = Message.obtain();
                message.what = MSG_SERVICES_DISCOVERED;
                // The status travels as a boxed Integer in obj, and the handler unboxes it with an
                // int cast.
                message.obj = status;
                handler.sendMessage(message);
            } else {
                // A failed discovery goes straight to connect failure, which disconnects, closes
                // the GATT and cancels the timeout.
                handler.sendEmptyMessage(MSG_NOTIFY_CONNECT_FAILURE);
            }
        }


        /*
         * 回调是否成功
         * */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                CgmLog.logBle("onCharacteristicWrite:发送数据成功：" + toHexString(characteristic.getValue()));

            } else {
                CgmLog.logBle("onCharacteristicWrite:发送数据失败");
            }
        }

        /**
         * 通知回调
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            CgmLog.logBle("onCharacteristicChanged-->" + CgmBleAdapter.toHexString(characteristic.getValue()));
            // Notifications that arrive after the GATT was closed are dropped here, so
            // onReceiveData sees data only while a connection object exists.
            if (bluetoothGatt == null) {
                CgmLog.logBle("收到数据包-->mBluetoothGatt为null 不处理数据" + CgmBleAdapter.toHexString(characteristic.getValue()));
                return;
            }
            Message message = Message.obtain();
            message.what = MSG_DATA_RECEIVED;
            // The value array rides in the message and is handed to onReceiveData later, on the
            // main looper.
            message.obj = characteristic.getValue();
            handler.sendMessage(message);
        }

        /**
         * 读取描述器回调
         */
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);

            CgmLog.logBle("onDescriptorRead-->status:" + status + descriptor.getUuid());

        }

        /**
         * 写入描述器 回调
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                CgmLog.logBle("onDescriptorWrite-->描述符写入操作成功，蓝牙连接成功并可以通信成功！！！" + descriptor.getUuid());
                // Success is normally reported here, after the descriptor write that enables
                // notifications, rather than when the link comes up; this message also cancels the
                // connect timeout.
                handler.sendEmptyMessage(MSG_NOTIFY_CONNECT_SUCCESS);
            } else {
                handler.sendEmptyMessage(MSG_NOTIFY_CONNECT_FAILURE);
                CgmLog.logBle("onDescriptorWrite-->描述符写入操作失败，蓝牙通信失败...");
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            Log.d(tag, "onReliableWriteCompleted");
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            Log.d(tag, "onReadRemoteRssi");
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            Log.d(tag, "onMtuChanged");
        }
    };

    /**
     * Must run before any execute method or GATT callback, because it creates the handler they all
     * post to; it also calls setDiscoverTimeoutSeconds(30).
     */
    public CgmBleAdapter attachContext(Context context) {
        CgmLog.logInit("CgmBleAdapter init");
        setDiscoverTimeoutSeconds(30);
        this.context = context;
        // Bound to the context's main looper, so every case below, including writes and their 100
        // ms pauses, runs on the main thread.
        handler = new Handler(this.context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    /**
                     * 超时停止
                     * */
                    case MSG_CONNECT_TIMEOUT:
                        CgmLog.logGatt("连接超时 断开连接");
                        handler.removeMessages(MSG_CONNECT_TIMEOUT);
                        // Disconnects and closes first, so bluetoothGatt is already null when
                        // onConnectFailure runs.
                        if (bluetoothGatt != null) {
                            bluetoothGatt.disconnect();
                            bluetoothGatt.close();
                            bluetoothGatt = null;
                        }
                        onConnectFailure();
                        break;
                    case MSG_CLOSE_GATT:
                        //关闭连接
                        if (bluetoothGatt != null) {
                            CgmLog.logGatt("bluetoothGatt关闭成功并置为null");
                            // Closes without disconnecting, because this case is posted after the
                            // link is already down or failing. Nulling the field is what the other
                            // cases test to know that no connection is open.
                            bluetoothGatt.close();
                            bluetoothGatt = null;
                        }
                        break;
                    /*
                     * 获取service
                     * */
                    case MSG_DISCOVER_SERVICES:
                        // The GATT may have been closed between the state change and this message;
                        // in that case discovery is skipped.
                        if (bluetoothGatt != null) {
                            bluetoothGatt.discoverServices();
                        }
                        break;
                    case MSG_CONNECT:
                        //开始连接超时计时
                        handler.removeMessages(MSG_CONNECT_TIMEOUT);
                        // Any earlier timeout is replaced, so a reconnect restarts the full
                        // 30-second window.
                        handler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, CONNECT_TIMEOUT_MILLIS);
                        CgmLog.logGatt("蓝牙开始连接.." + (bluetoothGatt == null));
                        /*
                         * 发起连接
                         * */
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On API 23 and later the connect is forced onto the LE transport.
                            // autoConnect is false, so the stack makes one direct attempt.
                            bluetoothGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            bluetoothGatt = device.connectGatt(context, false, gattCallback);
                        }
                        break;
                    /**
                     * 连接失败
                     */
                    case MSG_NOTIFY_CONNECT_FAILURE:
                        // Cancels the timeout first, so a later MSG_CONNECT_TIMEOUT cannot report
                        // the same failure again.
                        handler.removeMessages(MSG_CONNECT_TIMEOUT);
                        if (bluetoothGatt != null) {
                            bluetoothGatt.disconnect();
                            bluetoothGatt.close();
                            bluetoothGatt = null;
                        }
                        onConnectFailure();
                        break;
                    case MSG_NOTIFY_CONNECT_SUCCESS:
                        handler.removeMessages(MSG_CONNECT_TIMEOUT);
                        onConnectSuccess();
                        break;
                    case MSG_DATA_RECEIVED:
                        onReceiveData((byte[]) msg.obj);
                        break;
                    case MSG_NOTIFY_DISCONNECTED:
                        onDisconnected();
                        break;
                    /*
                     * 扫描超时，之后继续进入下面的服务处理
                     * */
                    case MSG_SCAN_TIMEOUT:
                        // Has no break, so execution continues into the MSG_SERVICES_DISCOVERED
                        // case below.
                        removeMessages(MSG_SCAN_TIMEOUT);
                        sendEmptyMessage(MSG_STOP_SCAN);
                    case MSG_SERVICES_DISCOVERED:

                        try {
                            // msg.obj holds the Integer posted by onServicesDiscovered; a missing
                            // or non-Integer obj throws and lands in the catch below.
                            int status = (int) msg.obj;
                            if (status == BluetoothGatt.GATT_SUCCESS) {
                                CgmLog.logGatt("onServicesDiscovered-->" + "status:" + status + "操作成功");
                                BluetoothGattService service = bluetoothGatt.getService(SERVICE_UUID);
                                //  获取uuid指定服务
                                if (service == null) {
                                    // Returning here reports nothing; the pending connect timeout
                                    // ends the attempt 30 s after MSG_CONNECT.
                                    return;
                                }
                                //  获取uuid指定特征值
                                writeCharacteristic = service.getCharacteristic(CHARACTERISTIC_UUID);

                                //不支持
                                if (writeCharacteristic == null) {
                                    CgmLog.logGatt("onServicesDiscovered-->" + "获取指定特征值的uuid：" + writeCharacteristic + "的BluetoothGattCharacteristic为空，请联系外设设备开发商确认特征值uuid是否正确");
                                    return;
                                }
                                // Enables local delivery of changes to onCharacteristicChanged;
                                // the peripheral is switched on separately by the descriptor
                                // writes below.
                                boolean notification = bluetoothGatt.setCharacteristicNotification(writeCharacteristic, true);
                                CgmLog.logGatt("setCharacteristicNotification  : " + notification);
                                if (notification) {
                                    //设置允许收到通知
                                    if (writeCharacteristic.getDescriptors() == null || writeCharacteristic.getDescriptors().size() == 0) {
                                        // With no descriptor to write, onDescriptorWrite will not
                                        // fire for this characteristic, so success is reported
                                        // directly.
                                        handler.sendEmptyMessage(MSG_NOTIFY_CONNECT_SUCCESS);
                                        return;
                                    }

                                    List<BluetoothGattDescriptor> descriptors = writeCharacteristic.getDescriptors();

                                    for (BluetoothGattDescriptor descriptor : descriptors) {
                                        if (descriptor != null) {
                                            // Notify takes precedence when both properties are
                                            // set. With neither property, the descriptor is
                                            // written with whatever value it already holds.
                                            if ((writeCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                            } else if ((writeCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                            }
                                            bluetoothGatt.writeDescriptor(descriptor);
                                        }
                                    }
                                }
                            } else {
                                CgmLog.logGatt("onServicesDiscovered-->" + "status:" + status + "操作失败");
                                if (status == 133) {
                                    handler.sendEmptyMessage(MSG_CLOSE_GATT);
                                    reconnect("onServicesDiscovered");
                                }
                            }
                        } catch (Exception e) {
                            CgmLog.logGatt("onServicesDiscovered-->异常" + e.toString());
                            // An exception reached through the scan-timeout case is only logged;
                            // only the service-discovery message turns it into a connect failure.
                            if (msg.what == MSG_SERVICES_DISCOVERED) {
                                handler.sendEmptyMessage(MSG_NOTIFY_CONNECT_FAILURE);
                            }
                        }

                        break;
                    case MSG_DISCONNECT:
                        CgmLog.logGatt("DISCONNECT_GATT " + (bluetoothGatt == null));
                        // Only disconnects here; closing the GATT and reporting the disconnect
                        // follow from onConnectionStateChange.
                        if (bluetoothGatt != null) {
                            // 先断开连接
                            bluetoothGatt.disconnect();
                        }

                        break;
                    case MSG_WRITE_DATA:
                        // Writes run here one message at a time, so executeWrite calls are sent in
                        // call order.
                        writeData((byte[]) msg.obj);
                        break;
                }
            }
        };
        return this;
    }

    /**
     * Payloads over 20 bytes are split recursively: 45 bytes become a 20-byte write, then 25
     * bytes, which split again into 20 and 5. That gives three writes, each followed by a 100 ms
     * pause.
     */
    private synchronized void writeData(byte[] data) {

        try {
            // Without the permission nothing is sent and nothing is logged. A null data array
            // throws inside the try and is only logged.
            if (BluetoothPermissionChecker.checkBluetoothPermission(context)) {
                if (data.length <= 20) {
                    if (writeCharacteristic == null) {
                        CgmLog.logGatt("mWriteGattCharacteristic为空，发送数据失败");
                        return;
                    }
                    if (bluetoothGatt == null) {
                        CgmLog.logGatt("mBluetoothGatt为空，发送数据包失败");
                        return;
                    }
                    CgmLog.logGatt("writeCharacteristic 写入数据 :" + toHexString(data));
                    writeCharacteristic.setValue(data);
                    bluetoothGatt.writeCharacteristic(writeCharacteristic);
                    // Blocks the calling thread for 100 ms after each packet; when reached through
                    // MSG_WRITE_DATA, that thread is the main looper.
                    pauseAfterWrite();
                } else {
                    Log.i(tag, "数据包分割");
                    //获取前面20个字节
                    byte[] packet20 = new byte[20];
                    //获取剩下多余的部分
                    byte[] surplus = new byte[data.length - 20];
                    System.arraycopy(data, 0, packet20, 0, 20);
                    System.arraycopy(data, 20, surplus, 0, data.length - 20);
                    writeData(packet20);
                    writeData(surplus);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            CgmLog.logBle("发送数据包异常" + e.toString());
        }

    }

    /**
     * 特征值写入后暂时休眠一下
     */
    private void pauseAfterWrite() {

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
            CgmLog.logBle("延迟异常");
        }
    }


    @Override
    public void executeStartScan() {
        // Only posts MSG_START_SCAN after 1500 ms; executeStopScan can still cancel it within that
        // delay.
        handler.sendEmptyMessageDelayed(MSG_START_SCAN, 1500);
    }

    @Override
    public void executeStopScan() {
        CgmLog.logBle("停止扫描");
        // Removes a pending start and any queued stop before posting a fresh stop, so a single
        // stop message is queued.
        handler.removeMessages(MSG_START_SCAN);
        handler.removeMessages(MSG_STOP_SCAN);
        handler.sendEmptyMessage(MSG_STOP_SCAN);
    }

    @Override
    public boolean isReadyToConnect(String mac) {
        // True only for MACs already recorded by onScanResult; executeConnect relies on the same
        // lookup.
        BluetoothDevice mDevice = deviceStore.getDevices().get(mac);
        CgmLog.logBle("BLE isReadyToConnect mac :" + mac + ("" + (mDevice != null)));
        return mDevice != null;
    }

    @Override
    public void executeConnect(String mac) {
        /*
         * 连接30秒内必须成功，否则连接超时
         * */
        CgmLog.logBle("BLE executeConnect : " + mac);
        device = deviceStore.getDevices().get(mac);

        // Example: a disconnect at 100 s and executeConnect at 101 s give an offset of 1, so
        // MSG_CONNECT is delayed (3 - 1) * 1000 = 2000 ms. While lastConnectTime is still 0, the
        // offset is large and the message is sent at once.
        long time = new Date().getTime() / 1000;
        /**
         * 还未超过假设的重连间隔.
         * */
        long offsetSeconds = time - lastConnectTime;
        if (offsetSeconds >= connectIntervalSeconds) {
            handler.sendEmptyMessage(MSG_CONNECT);
        } else {
            Log.d(tag, "延长发送消息");
            handler.sendEmptyMessageDelayed(MSG_CONNECT, (connectIntervalSeconds - offsetSeconds) * 1000L);
        }
    }

    @Override
    public void executeDisconnect() {
        CgmLog.logBle("BLE executeDisconnect");
        // Dropping a queued MSG_CONNECT also cancels a connect that is still waiting out the
        // reconnect interval.
        handler.removeMessages(MSG_CONNECT);
        handler.sendEmptyMessage(MSG_DISCONNECT);
    }

    @Override
    public void executeWrite(byte[] data) {
        Message message = new Message();
        message.what = MSG_WRITE_DATA;
        message.obj = data;
        handler.sendMessage(message);
    }


    private void reconnect(String key) {
        Log.e(tag, "BluetoothGattCallback：" + key + "--> 因status=133，所以将关闭Gatt重新连接...");
        // Sleeps 100 ms on the calling thread and counts the retry toward the limit checked in
        // onConnectionStateChange. It then posts MSG_CONNECT, which also restarts the 30-second
        // timeout.
        pauseAfterWrite();
        reconnectCount++;
        handler.sendEmptyMessage(MSG_CONNECT);
    }


    /**
     * Each byte becomes two uppercase hex digits followed by a comma, so {0x0A, 0xFF} gives
     * "0A,FF,". A null array gives an empty string.
     */
    public static String toHexString(byte[] data) {
        StringBuilder msg = new StringBuilder();
        if (data == null) {
            return msg.toString();
        }
        for (byte b : data) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 before the high and low
            // nibbles are taken.
            int value = (b & 0xFF);
            msg.append("" + "0123456789ABCDEF".charAt((value & 0xF0) >> 4) + "0123456789ABCDEF".charAt(value & 0x0F));
            msg.append(",");
        }
        return msg.toString();
    }
}
