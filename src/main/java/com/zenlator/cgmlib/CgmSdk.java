/*
 * Exposes one process-wide facade that joins a BLE transmitter library, local storage and an HTTP
 * client, and drives the device workflows on top of them. init registers a receiver, configures
 * the BLE controller and the parser classes, restores any stored transmitter into a CgmSession and
 * authorizes the key. Only after that authorization succeeds does the ready flag let pairing,
 * unpairing, calibration and new-sensor commands pass their checks. Each command stores its caller
 * in pendingCallback and issues a controller call, and the session's result handler later
 * completes or fails that callback according to the result type. Firmware update, re-pairing and
 * new-sensor confirmation run as a chain of Handler messages that share workflowStep, the attempt
 * counters, otaCallback and static CgmConfig flags, while buildReport separately turns stored
 * readings into a day-by-slot grid and summary statistics.
 */
package com.zenlator.cgmlib;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.zenlator.blecomm.controller.BleController;
import com.zenlator.blecomm.controller.BleDevice;
import com.zenlator.blecomm.parser.CgmParser;
import com.zenlator.cgat.CGA;
import com.zenlator.cgmlib.ble.CgmBleAdapter;
import com.zenlator.cgmlib.listener.CgmListener;
import com.zenlator.cgmlib.listener.OperationCallback;
import com.zenlator.cgmlib.listener.ProgressCallback;
import com.zenlator.cgmlib.listener.ResultCallback;
import com.zenlator.cgmlib.config.CgmConfig;
import com.zenlator.cgmlib.cron.WarmLockBradcastReceiver;
import com.zenlator.cgmlib.database.CgmDatabase;
import com.zenlator.cgmlib.dfu.DfuCallback;
import com.zenlator.cgmlib.dfu.DfuManager;
import com.zenlator.cgmlib.model.CgmInfo;
import com.zenlator.cgmlib.model.CgmState;
import com.zenlator.cgmlib.model.CgmsBroadcastEntity;
import com.zenlator.cgmlib.model.DeviceStatus;
import com.zenlator.cgmlib.model.FloatSettingsAdapter;
import com.zenlator.cgmlib.model.GlucoseRecord;
import com.zenlator.cgmlib.model.GlucoseRecordGroups;
import com.zenlator.cgmlib.model.HistoryEntry;
import com.zenlator.cgmlib.model.StatsReport;
import com.zenlator.cgmlib.model.TransmitterEntity;
import com.zenlator.cgmlib.sensor.CgmSession;
import com.zenlator.cgmlib.util.BluetoothPermissionChecker;
import com.zenlator.cgmlib.util.CodeValidator;
import com.zenlator.cgmlib.util.ConnectivityUtil;
import com.zenlator.cgmlib.util.FileUtil2;
import com.zenlator.cgmlib.util.OtaHttpClient;
import com.zenlator.cgmlib.util.SharedPrefsUtils;
import com.zenlator.cgmlib.util.TimeUtil2;
import com.zenlator.cgmlib.util.VersionComparer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * CGM SDK facade.
 */
public class CgmSdk implements CgmListener {
    /**
     * Set to true only by the successful authorization in init, and nothing in this class sets it
     * back to false. Every guarded command reads it through checkBluetoothReady and reports code
     * 13 while it is false.
     */
    private boolean ready;
    // Application context
    private Context context;
    // Session of the currently bound device
    private CgmSession session;
    // Registered listeners
    private List<AdDataListener> adListeners = new ArrayList<>();
    /**
     * Receives onReady from the active session's sync callback. Both listener lists are cleared on
     * every init call, so listeners have to be added after init.
     */
    private List<ReadyListener> historyListeners = new ArrayList<>();


    /**
     * Drops the in-memory session and the cached firmware version but keeps the stored transmitter
     * in the database, so the next init restores that device as the active session again.
     */
    public void reset2(){
        session = null;
        SharedPrefsUtils.remove(context,"SP_VERSION");
    }
    /**
     * Called with each state update of the active session, but only while that session's entity
     * has a non-null token.
     */
    public interface AdDataListener {
        void onAdData(CgmState state);
    }
    public interface ReadyListener {
        void onReady();
    }

    /**
     * Holds the callback of the command in flight. Each new command overwrites it, so only one
     * operation is tracked at a time, and the session result handlers report outcomes into it.
     */
    private OperationCallback pendingCallback;

    /**
     * Session built for a pairing attempt. It replaces session only when a pairing result of type
     * 4 succeeds, so a failed attempt leaves the bound device untouched.
     */
    private CgmSession pairingSession;
    // Singleton instance
    private static CgmSdk instance = new CgmSdk();
    /**
     * The instance is created eagerly, so all state held in this class is shared by the whole
     * process.
     */
    public static CgmSdk getInstance() {
        return instance;
    }
    /**
     * Private, so that getInstance is the only way to obtain the facade.
     */
    private CgmSdk() {
    }

    // Version
    private  String sdkVersion = "1.1.1";

    /**
     * 初始化
     * @param context
     * @param key
     * @param callback
     */
    public void init(Context context,String key, final OperationCallback callback) {
        // The listener lists are cleared on every call, but the setup block below runs only while
        // no context has been stored. A repeated init therefore only rebinds the context, reloads
        // the stored transmitter and authorizes again.
        CgmLog.verbose("MT SDK v" + sdkVersion);
        adListeners.clear();
        historyListeners.clear();

        if (this.context == null) {
            // The last character of the key picks the server: an even digit gives index 0 and an
            // odd digit gives index 1, so a key ending in 4 gives 0 and one ending in 7 gives 1. A
            // non-digit ending makes parseInt throw, the exception is swallowed, and the index
            // keeps its previous value.
            if(!key.isEmpty()){
                String lastChar = key.substring(key.length() - 1);
                try{
                    CgmConfig.serverIndex = Integer.parseInt(lastChar) % 2 == 0 ? 0 : 1;
                }catch (Exception e){
                    //ignore
                }
            }
            // Registered and scheduled only once, because later init calls skip this block.
            IntentFilter filter = new IntentFilter("local_action");
            receiver = new WarmLockBradcastReceiver();
            context.registerReceiver(receiver,filter);
            receiver.scheduleAlarm(context);
            // Bluetooth adapter singleton
            CgmBleAdapter.initialize(context);
            // Storage
            CgmDatabase.getInstance().init(context);
            CgmLog.verbose("version :" + (String) SharedPrefsUtils.getValue(context,"SP_VERSION",""));

            //Set cgm android structure to CGM library
            BleController.setBleAdapter(CgmBleAdapter.getInstance());
            // These classes are set before the stored session is created further down, so that
            // session's payloads are parsed into these model types.
            CgmParser.setHistoryClass(HistoryEntry.class);
            CgmParser.setBroadcastClass(CgmsBroadcastEntity.class);
            CgmParser.setDeviceInfoClass(CgmInfo.class);
            CgmParser.setDeviceConfigClass(FloatSettingsAdapter.class);
            // The native library is optional: when loading fails, the error is logged and CGA is
            // used without it.
            try {
                System.loadLibrary("cgat-lib");
            } catch (UnsatisfiedLinkError e) {
                CgmLog.info("cgat-lib not loaded: CGA runs in Java");
            }

            // When a scanned device's name equals the bound serial number and the active session
            // has no MAC yet, the address is stored on the controller and the controller
            // registers. Devices with other names are ignored, and so is every device once a MAC
            // is set.
            BleController.setDiscoveredCallback(new BleController.DiscoveredCallback() {
                @Override
                public void onDiscovered(BleDevice device) {
                    if (session != null)
                        if (session.controller.getMac().isEmpty())
                            if (device.name.equals(session.entity.deviceSn)) {
                                session.controller.setMac(device.address);
                                session.controller.register();
                            }
                }
            });
        }
        // Stored only after the one-time setup, which is why that block is keyed on the context
        // still being null.
        this.context = context;
        // Restore the previously bound device session
        TransmitterEntity stored = CgmDatabase.getInstance()
                .loadTransmitter();
        // A saved transmitter becomes the active session at once, with its handlers attached, even
        // before authorization completes. Commands still wait for ready.
        if (stored != null) {
            CgmLog.info("cgm ："+stored);
            session = new CgmSession(stored);
            registerSessionCallbacks();
        }

        // Results are relayed to the caller on the main thread. ready is set before the
        // null-callback check, so a null callback still enables the SDK, but then the background
        // version check is never started.
        OtaHttpClient.authorize(context,key,new OperationCallback() {
            @Override
            public void onCode(final int code) {
                if (callback == null) return;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {callback.onCode(code);}
                });

            }
            @Override
            public void onSuccess() {
                ready=true;
                if (callback == null) return;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                        if(hasStoragePermission()){
                            startBackgroundTasks();
                        }
                    }
                });
            }
        });
    }

    /**
     * Called only after a successful authorization and only when storage permission is held.
     */
    private void startBackgroundTasks() {
        //获取版本
    OtaHttpClient.checkOtaVersions(context);
    }
    /**
     * Receiver for notifyStatus messages. It is set by setStatusListener and may stay null.
     */
    private ProgressCallback statusListener;
    /**
     * Read by request: while it is true, pairing passes selectNew as false.
     */
    private boolean otaPending;
    /**
     * Caller of the running update or new-sensor workflow. While it is non-null the workflow
     * counts as active; each branch that ends the workflow reports to it and then sets it to null,
     * so later messages no longer report anything.
     */
    private ResultCallback otaCallback;
    /**
     * Whether the firmware transfer completed. It is passed with every progress report and into
     * startSensorSession, and message 3 uses it to decide whether broadcast data is fetched again.
     */
    private boolean otaSucceeded = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Drives the workflow steps. It is built with the no-argument Handler constructor, so it runs
     * on the looper of whichever thread first loads this class.
     */
    private Handler timeoutHandler = createTimeoutHandler();
    /**
     * Counts pairing tries after an update. Starting at 1, the first and second failures raise it
     * to 2 and 3 and retry, and the third failure raises it to 4 and stops, which gives three
     * attempts.
     */
    private int pairAttempts = 1;
    /**
     * Same pattern for confirmation in message 5: a failure increments the count and retries until
     * it exceeds 3, so there are three attempts in all.
     */
    private int newSensorAttempts = 1;
    /**
     * Last workflow step handled. The session result handler reads step 3 to decide whether to
     * retry broadcast fetches.
     */
    private int workflowStep = 0;
    private WarmLockBradcastReceiver receiver;
    private Handler createTimeoutHandler() {
        // Message codes form the workflow. 10 is the update timeout, 2 pairs after the update, 3
        // reports pairing and may fetch broadcast data, 5 confirms the sensor, and 6 is the
        // 60-second pairing timeout that ends the workflow.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    // Before pairing, a fresh 60-second message 6 is armed and any earlier one is
                    // removed, so a stalled pairing still ends the workflow.
                    case 2: // pair after OTA
                        CgmConfig.initialized = true;
                        CgmConfig.lastSyncTime = System.currentTimeMillis();
                        workflowStep = 2;
                        // Cleared because pairWithChecks rejects with code 10 while the active
                        // session has adEnabled set.
                        session.adEnabled = false;
                        String userId =  session.entity.userId;
                        CgmLog.debug("OTA USERID:" + userId);
                        ((CgmBleAdapter) CgmBleAdapter.getInstance()).otaMode=false;
                        timeoutHandler.removeMessages(6);
                        timeoutHandler.sendEmptyMessageDelayed(6, 60 * 1000);
                        // selectNew is true when the entity's other field is null or equals "new",
                        // and false for any other value.
                        boolean forceUpdate = true;
                        if (null == session.entity.other || "new".equals(session.entity.other))
                            forceUpdate = true;
                        else
                            forceUpdate = false;
                        // Goes through the full pairWithChecks guard chain, so readiness,
                        // permission, id or network failures arrive here as codes and count as
                        // attempts.
                        CgmSdk.getInstance().pairWithChecks(userId,forceUpdate,
                                CgmSdk.getInstance().getSensorStatus().serialNumber,
                                new OperationCallback() {
                                    @Override
                                    public void onCode(int code) {
                                        CgmLog.debug("OTA-配对失败 code:" + code + ", mCountPair :"+pairAttempts);
                                        pairAttempts++;
                                        // A failure retries by sending message 2 again unless the
                                        // code is 15 or this was the third try. For example, a
                                        // first failure moves pairAttempts from 1 to 2 and pairing
                                        // runs again.
                                        if (pairAttempts <= 3 && code != 15) {
                                            CgmLog.debug("OTA-配对重试");
                                            timeoutHandler.sendEmptyMessage(2);
                                            return;
                                        }
                                        CgmLog.debug("OTA-配对失败");
                                        // On the final failure the workflow reports 18 once,
                                        // clears otaCallback, and still uploads the record through
                                        // startSensorSession with otaUploading set to false.
                                        CgmConfig.forceUpdate = false;
                                        timeoutHandler.removeMessages(6);
                                        if (otaCallback != null){
                                            otaCallback.onCode(18);
                                            otaCallback = null;
                                            startSensorSession(otaSucceeded, false);
                                        }
                                    }

                                    @Override
                                    public void onSuccess() {
                                        CgmLog.debug("OTA-配对成功 ：");
                                        // Success cancels the pairing timeout and moves on to
                                        // message 3.
                                        timeoutHandler.removeMessages(6);
                                        timeoutHandler.sendEmptyMessage(3);
                                    }
                                });
                        break;

                    case 3: // paired
                        workflowStep = 3;
                        // Progress 3 is reported each time this message runs, so every retry
                        // through the broadcast path reports it again.
                        if (otaCallback != null) {
                            CgmLog.debug("OTA-配对成功成功 ：");
                            otaCallback.onResult(3, otaSucceeded);
                        }
                        newSensorAttempts = 1;
                        // Broadcast data is fetched only when notifications are enabled and the
                        // update succeeded; otherwise the workflow jumps to confirmation. The
                        // broadcast reply comes back as result type 4357 in
                        // registerSessionCallbacks, which then sends 5 or sends 3 again.
                        if (!CgmConfig.notificationsEnabled || !otaSucceeded) {
                            CgmLog.debug("不需要再获取广播了");
                            timeoutHandler.sendEmptyMessage(5);
                        }else {
                            if (session != null) {
                                CgmLog.debug("获取广播信息");
                                session.controller.getBroadcastData();
                            }
                        }
                        break;
                    case 5: // new/old sensor confirmation
                        workflowStep = 5;
                        // The pairing timeout is cancelled here because confirmation has its own
                        // limit of three attempts.
                        timeoutHandler.removeMessages(6);
                        // expirationTime selects the defaults file: 7, 10 and 14 map to
                        // settings7.json, settings10.json and settings14.json. For any other value
                        // no path is set, and only the not-found log line is written.
                        int expirationTime = session.entity.expirationTime;

                        CgmLog.debug("OTA-广播获取完成，expirationTime:" + expirationTime);
                        String cgmConfig = "";
                        if (expirationTime == 7) { //7
                            cgmConfig = FileUtil2.getFilePath(context, "settings7.json");
                        } else if (expirationTime ==10) { //10
                            cgmConfig = FileUtil2.getFilePath(context, "settings10.json");
                        } else if (expirationTime ==14) { //14
                            cgmConfig = FileUtil2.getFilePath(context, "settings14.json");
                        }
                        File cgmFile = new File(cgmConfig);
                        if (cgmFile.exists()) {
                            String str = FileUtil2.readFile(cgmConfig);
                            float[] params = FileUtil2.parseSettings(str);
                            CgmLog.debug("Cgm config :" + Arrays.toString(params).toString());
                            session.controller.setDefaultParamData(params);
                        } else {
                            CgmLog.debug("Cgm config not found");
                        }
                        CgmConfig.forceUpdate = false;
                        // onStatus checks readiness, a bound session, adEnabled and
                        // broadcastEnabled, and any failure there comes back as a code that counts
                        // as one confirmation attempt.
                        CgmSdk.getInstance().onStatus(true, new Date(),
                                new OperationCallback() {
                                    @Override
                                    public void onCode(int code) {
                                        newSensorAttempts++;
                                        CgmLog.debug("OTA-新旧传感器确认失败code ：" + code+",mCountNewSensor :"+newSensorAttempts);
                                        if (newSensorAttempts > 3) {
                                            if (otaCallback != null){
                                                otaCallback.onCode(18);
                                                otaCallback = null;
                                                startSensorSession(otaSucceeded, false);
                                            }
                                        }else {
                                            CgmLog.debug("OTA-新传感器确认重试");
                                            timeoutHandler.sendEmptyMessage(5);
                                        }
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // Success reports progress 4, calls onSuccess, and closes
                                        // the workflow with otaUploading set to true.
                                        newSensorAttempts=1;
                                        if (otaCallback != null){
                                            CgmLog.debug("OAT-新旧传感器确认成功 ：");
                                            otaCallback.onResult(4,otaSucceeded);
                                            otaCallback.onSuccess();
                                            otaCallback = null;
                                            startSensorSession(otaSucceeded, true);
                                        }
                                    }
                                }
                        );
                        break;

                    case 6: //配对超时
                        // Fires only when no step removed it. It reports 18 and closes the
                        // workflow the same way the other failures do.
                        CgmLog.fatal("配对超时");
                        if (otaCallback != null){
                            otaCallback.onCode(18);
                            otaCallback = null;
                            startSensorSession(otaSucceeded,false);
                        }
                        break;
                    case 10: //OTA超时,开启新传感器确认流程
                        // Reached 180 seconds after DFU starts, unless completion or an error
                        // cancelled it first. Setting autoUpdateEnabled makes the DFU callbacks
                        // ignore anything that arrives later, and pairing starts 3 seconds later
                        // with otaSucceeded set to false.
                        if (otaCallback != null) {
                            CgmLog.warn("OTA 超时处理");
                            CgmConfig.notificationsEnabled = false;
                            otaSucceeded = false;
                            pairAttempts = 1;
                            CgmConfig.autoUpdateEnabled = true;
                            timeoutHandler.removeMessages(10);
                            timeoutHandler.sendEmptyMessageDelayed(2, 3000);
                        }
                        break;
                }
            }
        };
    }

    public void setOtaPending(boolean ota) {
        otaPending = ota;
    }

    /**
     * Ends a workflow: it clears the update flags, turns otaMode back on, and uploads the result
     * only when a network connection exists. Without a connection the outcome is not sent.
     */
    public void startSensorSession(boolean updateSuceess, boolean otaUploading) {
        CgmConfig.forceUpdate = false;
        CgmConfig.lastSyncTime = 0;
        ((CgmBleAdapter) CgmBleAdapter.getInstance()).otaMode=true;
        if (context != null && ConnectivityUtil.isConnected(context)){
            // 上传 OTA 结果
            OtaHttpClient.uploadOtaRecord(session, updateSuceess, otaUploading);
        }
    }


    /**
     * @return status of the bound device, or null when no device is bound
     */
    public DeviceStatus getSensorStatus() {
        // Returns null when no device is bound, so callers have to check the result before reading
        // its fields.
        return session == null ? null : new DeviceStatus(session.entity.deviceSn,
                session.adEnabled, session.broadcastEnabled);
    }

    public Context getContext() {
        return context;
    }
    /**
     * Forwards a BLE scan result to the adapter.
     * @param result
     */
    public void onScanResult(ScanResult result) {
        // Passes the scanned device, its raw advertisement bytes and its RSSI to the adapter
        // singleton, and skips this when the adapter instance is null.
        CgmBleAdapter ad = (CgmBleAdapter) CgmBleAdapter.getInstance();
        if (ad != null)
            ad.onScanResult(result.getDevice(),result.getScanRecord().getBytes(),
                    result.getRssi());
    }

    public CgmState getSensorConfig() {
        return session != null ? session.sensorState : null;
    }

    public GlucoseRecordGroups getHistory(String sensorSN, Date start, Date end) {
    // Reads one sensor's records between the two dates directly from the database.
    return CgmDatabase.getInstance().getHistoryBetween(sensorSN, start, end);
    }



    /**
     *
     * @param start - Set starting date for statistics report
     * @param end - set ending date for statistics report
     * @param low - lower bound of the target range
     * @param high - upper bound of the target range
     * @return
     */
    public StatsReport buildReport(Date start, Date end,float low,float high) {
        // If either bound is below 0.01, both are replaced with 3.9 and 10.0, so passing 0 only
        // for the lower bound also discards the upper bound.
        if(low<0.01 || high < 0.01){
            low=3.9f;
            high=10.0f;
        }


        GlucoseRecordGroups groups = CgmDatabase.getInstance().getHistoryBetween(null,start,end);
        long pstart = start.getTime();
        long pend = end.getTime();

        StatsReport report = new StatsReport();
        // readingsPerDay is both the width of each day row and the minimum period count needed
        // before mean, LBGI and time-in-range values are filled in.
        int x,y,readingsPerPeriod = (CgmConfig.readingsPerDay);
        double AGPscore = 0.75;
        int period = readingsPerPeriod;
        long ddiff = (pend - pstart) / 1000L;
        // Number of days in the window, rounded up. A 36-hour window is 129600 seconds, or 1.5
        // days, so the grid gets 2 rows.
        int x_axis = (int) Math.ceil((double) ddiff / (24*60*60));
        if(groups == null || groups.recentRecords.isEmpty())  return  report;
        List<GlucoseRecord> reversedList = groups.recentRecords;
        double[][] dailyGlucose = new double[x_axis][readingsPerPeriod];
        for(GlucoseRecord entry : reversedList) {
            String dateString = entry.value;
            // Each record's value field is parsed as its timestamp, and its range field below is
            // parsed as the glucose reading.
            Date date = TimeUtil2.parseTime(dateString, TimeUtil2.TimeRange.ALL_TIME);
            Long idate = date.getTime();
            // day index and 5-minute slot within that day
            y = (int) ((idate - pstart)/(1000 * 60 * 60 * 24));
            // Worked example: a reading 1 day, 2 hours and 10 minutes after start gives y = 1 and
            // x = 1570 / 5 - 288 = 314 - 288 = 26, because 288 five-minute slots make up one day.
            x = (int) ((idate - pstart)/(1000 * 60 * 5) - 288*y);
            CgmLog.verbose("x : "+y+",y :"+x);
            // Readings that fall on or after the last row of the window are dropped.
            if(y >= x_axis) continue;
            Double val = Double.parseDouble(entry.range);
            // Values are clamped to the range 2 to 25, so 1.4 is stored as 2 and 27.8 as 25. A
            // later reading in the same slot overwrites an earlier one, and slots with no reading
            // keep the array default of 0.0.
            if(val < 2){
                dailyGlucose[y][x] =  2;
            }else  if(val > 25){
                dailyGlucose[y][x] =  25;
            }else {
                dailyGlucose[y][x] =  val;
            }
        }

        // Each percentile trend goes through filterTrend with a score of 0.75, so it becomes null
        // when more than a quarter of its points are NaN.
        CGA cgaObj = new CGA(dailyGlucose);
        double[] mean_trend = cgaObj.getDailyTrendMean();
        this.filterTrend(mean_trend,(float)AGPscore);
        double[] p10_trend = this.filterTrend(cgaObj.getDailyTrendPrctile(10.0),(float)AGPscore);
        double[] p25_trend = this.filterTrend(cgaObj.getDailyTrendPrctile(25.0), (float)AGPscore);
        double[] p50_trend = this.filterTrend(cgaObj.getDailyTrendPrctile(50.0), (float)AGPscore);
        double[] p75_trend = this.filterTrend(cgaObj.getDailyTrendPrctile(75.0), (float)AGPscore);
        double[] p90_trend = this.filterTrend(cgaObj.getDailyTrendPrctile(90.0), (float)AGPscore);
        // NUM is the last entry of the period counts and stays 0 when there are none. While it is
        // below readingsPerDay, the mean, the LBGI and the three time shares stay 0.
        double[] PERIOD_NUM = cgaObj.getPeriodNUM();
        int NUM = 0;
        if(PERIOD_NUM == null || PERIOD_NUM.length == 0){
        }else {
            NUM = (int)PERIOD_NUM[PERIOD_NUM.length - 1];

        }
        double MBG = 0.00,LBGI_val = 0.00;
        double[] MBG_arr = cgaObj.getPeriodMBG();
        if(NUM >= period){
            MBG = MBG_arr[MBG_arr.length - 1];
            LBGI_val = cgaObj.getLBGI();
        }
        double[][] PT  = null;
        // The edges 0, low, high and 30 give three bands. Columns 0, 1 and 2 of the last row
        // become time below range, time in range and time above range.
        PT = cgaObj.getPeriodPT( new double[] {0, low, high, 30});

        double PTLL = 0.00,PTNN = 0.00,PTUU = 0.00;
        if(NUM >= period){
            PTLL = PT[PT.length - 1][0];
            PTNN = PT[PT.length - 1][1];
            PTUU = PT[PT.length - 1][2];
        }else{
            PTLL = 0.00;
            PTNN = 0.00;
            PTUU = 0.00;
        }

        report.p10Trend = p10_trend;
        report.p25Trend = p25_trend;
        report.p50Trend = p50_trend;
        report.p75Trend = p75_trend;
        report.p90Trend = p90_trend;
        report.meanGlucose = MBG;
        report.lbgi = LBGI_val;
        report.timeInRange= PTNN;
        report.timeAboveRange= PTUU;
        report.timeBelowRange= PTLL;

        // HbA1c is copied whether or not the count threshold was reached.
        report.hba1c= cgaObj.getHBA1C();


        return  report;
    }

    // Returns null when too many values of the trend are missing
    private double[] filterTrend(double[] mean_trend,Float AGPScore){
        // With 288 points and a score of 0.75 the limit is 288 × 0.25 = 72, so 72 NaN values keep
        // the array and 73 return null. The array passed in is the one returned.
        int cnt = 0;
        for(Double item: mean_trend){
            if(Double.valueOf(item).isNaN()) cnt ++;
        }
        if(cnt >  mean_trend.length * (1-AGPScore)){
            mean_trend = null;
        }
        return mean_trend;
    }
    /**
     * Attaches state, sync and result handlers to the current session. It runs again whenever
     * session is replaced, in init and after a successful pairing, so the new session gets these
     * handlers as well.
     */
    private void registerSessionCallbacks() {
        session.setStateListener(new CgmSession.StateCallback() {
            @Override
            public void onStateChanged(CgmState entity) {
                if (session == null || session.entity.token==null) return;
                CgmLog.verbose("AD :" + entity);
                for (AdDataListener listener : adListeners)
                    listener.onAdData(entity);
            }
        });

        session.setSyncCallback(new CgmSession.SyncDoneCallback() {
            @Override
            public void onSyncDone() {
                if (session == null || session.entity.token==null) return;
                CgmLog.verbose("history data update");
                for (ReadyListener listener : historyListeners)
                    listener.onReady();
            }
        });
        session.setResultCallback(new CgmSession.OperationResultCallback() {
            @Override
            public void onResult(int which, boolean success, byte[] response) {
                // Types 1 and 2 fail the pending command with their own number as the code. Types
                // 4, 5, 8, 11 and 17 complete it on success or fail it with code 0.
                switch (which) {
                    case 1:
                        if (!success && pendingCallback != null) {
                            pendingCallback.onCode(1);
                            pendingCallback = null;
                        }
                        break;
                    case 2:
                        if (!success && pendingCallback != null) {
                            pendingCallback.onCode(2);
                            pendingCallback = null;
                        }
                        break;
                    case 4:
                    case 17:
                    case 5:
                    case 11:
                    case 8:
                        if (success) {
                            // Type 4 is a pairing result. On success the pairing session is
                            // promoted and its listenForPairing handler is replaced by this one.
                            if (which == 4) {
                                session = pairingSession;
                                registerSessionCallbacks();

                            }
                            if (pendingCallback != null) {
                                pendingCallback.onSuccess();
                                pendingCallback = null;
                            }
                        } else if (pendingCallback != null) {
                            pendingCallback.onCode(0);
                            pendingCallback = null;
                        }
                        break;
                    case 18:
                        // Code 15 is reported without clearing the callback. When success is
                        // false, execution falls into case 3 and the same callback also receives
                        // code 3.
                        if (pendingCallback != null) {
                            pendingCallback.onCode(15);
                        }
                        // falls through to the failure handling of case 3
                    case 3:
                        if (!success && pendingCallback != null) {
                            pendingCallback.onCode(3);
                            pendingCallback = null;
                        }
                        // At workflow step 3, a failed broadcast request is retried by re-sending
                        // message 3, bounded by the pairing timeout (message 6).
                        if(!success && workflowStep == 3 && otaCallback != null){
                            CgmLog.warn("获取广播通信超时，重新获取");
                            // The timeout is armed only when none is pending, so repeated retries
                            // do not push the deadline back.
                            if (!timeoutHandler.hasMessages(6))
                                timeoutHandler.sendEmptyMessageDelayed(6, 60 * 1000);
                            timeoutHandler.sendEmptyMessage(3);
                        }
                        break;
                    case 4357:
                        // Broadcast reply: an event of type 4 with value -1 moves on to
                        // confirmation, and any other event asks again through message 3 after 200
                        // ms. A null parse result is ignored.
                        CgmsBroadcastEntity entity = (CgmsBroadcastEntity) CgmParser.
                                getBroadcast(response);
                        if (entity != null) {
                            HistoryEntry historyEntry = entity.history;
                            CgmLog.verbose("history :" + historyEntry);
                            if (historyEntry.eventType == 4 && historyEntry.eventValue == -1) {
                                timeoutHandler.sendEmptyMessage(5);
                            } else {
                                    timeoutHandler.sendEmptyMessageDelayed(3, 200);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * @param listener notified when history data is updated
     */
    public void addReadyListener(ReadyListener listener) {

        // Duplicates are not checked, so a listener added twice is notified twice.
        this.historyListeners.add(listener);
    }

    /**
     * @param listener caller handle to be notified for adv data
     */
    public void addAdListener(AdDataListener listener) {
        // Any listener added before init is removed by the next init call.
        this.adListeners.add(listener);
    }

    public void clearHistoryListeners() {
        this.historyListeners.clear();
    }

    public void clearAdListeners() {
        this.adListeners.clear();
    }

    /**
     * @param sensorSN first identifier, must not be empty
     * @param transSN device id, six characters
     */
    @Override
    public void request(final String sensorSN, final String transSN, final OperationCallback callback) {
        // Pairs with selectNew set to the opposite of otaPending.
        pairWithChecks(sensorSN, !otaPending,
                transSN,callback);
    }

    private void pairWithChecks(final String sensorSN, boolean selectNew,
                                final String transSN, final OperationCallback callback) {
        // Checks run in a fixed order and the first failure returns its code: not ready 13,
        // missing permission 5, adapter off 4, an active session with adEnabled 10, empty sensorSN
        // 7, an invalid six-character id 8, no network 9. callback has to be non-null.
        if(!checkBluetoothReady(ready,callback)){
            return;
        }

        if( session != null && session.adEnabled ){
            callback.onCode(10);
            return;
        }

        if (sensorSN.isEmpty()) {
            callback.onCode(7);
            return;
        }
        if (transSN.isEmpty() || transSN.length() != 6 ||
                !CodeValidator.isValid(transSN)) {
            callback.onCode(8);
            return;
        }

        if (!ConnectivityUtil.isConnected(context)) {
            callback.onCode(9);
            return;
        }

        // Stored before the remote authority check. An authority failure is posted to the caller
        // on the main thread but leaves pendingCallback set.
        pendingCallback = callback;

        OtaHttpClient.checkAuthority(transSN, new OperationCallback() {
            @Override
            public void onCode(final int code) {
                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        if (callback != null) callback.onCode(code);
                    }
                });
            }

            @Override
            public void onSuccess() {
                // Pairing starts on whichever thread delivers the authority success; it is not
                // posted to the main thread.
                startPairSession(transSN,sensorSN,selectNew);
            }
        });
    }
    private void startPairSession(final String transSN, final String sensorSN,
                                  boolean selectNew) {
        if (!ready) return;


        // The id is upper-cased, so ab12cd is stored as AB12CD.
        pairingSession = new CgmSession(new TransmitterEntity(transSN.toUpperCase(),sensorSN,selectNew));

        // When a device was already initialized and the current session knows its MAC, the new
        // session reuses that address.
        if(CgmConfig.initialized && session != null && session.entity.deviceMac!= null ){
            pairingSession.controller.setMac(session.entity.deviceMac);
        }


        // listenForPairing runs right after pair and sets the result handler on the fresh session.
        pairingSession.controller.pair();
        listenForPairing();
    }


    private void listenForPairing() {
        pairingSession.setResultCallback(new CgmSession.OperationResultCallback() {

            @Override
            public void onResult(int which, boolean success, byte[] response) {
                // Unlike registerSessionCallbacks, failures of types 1, 2, 3 and 18 leave
                // pendingCallback set here, so a later result from the same attempt can still
                // reach the caller.
                switch (which) {
                    case 1:
                        if (!success && pendingCallback != null) {
                            pendingCallback.onCode(1);
                        }
                        break;

                    case 2:
                        if (!success && pendingCallback != null) {
                            pendingCallback.onCode(2);
                        }
                        break;

                    case 18:
                        if (pendingCallback != null) {
                            pendingCallback.onCode(15);
                        }
                        // falls through to the failure handling of case 3
                    case 3:
                        if (!success && pendingCallback != null) {
                            pendingCallback.onCode(3);
                        }
                        break;
                    case 4:
                        // Paired: the pairing session becomes the active session
                        if (success) {
                            session = pairingSession;
                            registerSessionCallbacks();
                            if (pendingCallback != null) {
                                pendingCallback.onSuccess();
                                pendingCallback = null;
                            }
                        } else if (pendingCallback != null) {
                            pendingCallback.onCode(0);
                            pendingCallback = null;
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void setCallback(final OperationCallback callback) {
        // Guards run in this order: no session gives 11, adEnabled false gives 15, missing
        // Bluetooth permission gives 5, followed by the readiness checks.
        if (session == null) {
            callback.onCode(11);
            return;
        }
        if(!session.adEnabled){
            callback.onCode(15);
            return;
        }
        if (!BluetoothPermissionChecker.checkBluetoothPermission(context)) {
            callback.onCode(5);
            return;
        }

        if(!checkBluetoothReady(ready,callback)){
            return;
        }
        pendingCallback = callback;
        if (session != null) {
            // unpairing is marked before unpair is sent, and the outcome comes back through the
            // session result handler.
            session.unpairing = true;
            session.controller.unpair();
        }
    }

    @Override
    public void onStatus(final boolean select,final Date now, final OperationCallback callback) {
        if(!checkBluetoothReady(ready,callback)){ //check ble
            return;
        }
        // After readiness, a bound session is required (otherwise 11), along with adEnabled
        // (otherwise 15) and broadcastEnabled (otherwise 12).
        if (session == null) { //session must not be null
            callback.onCode(11);
            return;
        }
        if(!session.adEnabled){
            callback.onCode(15);
            return;
        }
        if (!session.broadcastEnabled) {
            callback.onCode(12);
            return;
        }

        pendingCallback = callback;
        // When select is true, the defaults for the sensor duration are sent before newSensor,
        // just as message 5 does.
        if (select) {
            int expirationTime = session.entity.expirationTime;
            CgmLog.warn("DFU-expirationTime:"+expirationTime);
            String cgmConfig="";
            if (expirationTime == 7) { //7
                cgmConfig = FileUtil2.getFilePath(context, "settings7.json");
            } else if (expirationTime ==10) { //10
                cgmConfig = FileUtil2.getFilePath(context, "settings10.json");
            } else if (expirationTime ==14) { //14
                cgmConfig = FileUtil2.getFilePath(context, "settings14.json");
            }
            File cgmFile = new File(cgmConfig);
            if (cgmFile.exists()) {
                String str = FileUtil2.readFile(cgmConfig);
                float[] params = FileUtil2.parseSettings(str);
                CgmLog.warn("Cgm config :" + Arrays.toString(params).toString());
                session.controller.setDefaultParamData(params);
            } else {
                CgmLog.warn("Cgm config not found");
            }
        }

        // The time is passed in whole seconds: 90500 ms becomes 90.
        session.controller.newSensor(select, now.getTime() / 1000);
    }

    /**
     * 开始OTA或者新传感器确认流程
     * @param select  是否新传感器
     * @param now
     * @param otaCheck  自动升级OTA
     * @param callback
     */
    public void startOtaOrNewSensor(final boolean select, final Date now,final boolean otaCheck,
                                    final ResultCallback callback) {
        if(!checkBluetoothReady(ready,callback)){ //check ble
            return;
        }
        if (session == null) { //session must not be null
            callback.onCode(11);
            return;
        }
        if(!session.adEnabled){
            callback.onCode(15);
            return;
        }
        if (!session.broadcastEnabled) {
            callback.onCode(12);
            return;
        }

        String cgmConfig = "";
        String curVersion = (String) SharedPrefsUtils.getValue(context, "SP_VERSION", "");
        String remoteVersion = (String) SharedPrefsUtils.getValue(context, "SP_VERSION_REMOTE", "");
        boolean isNeedOta = false;
        // An update is considered only when both the cached and the remote version are non-empty
        // and VersionComparer reports the remote one as newer.
        if (!TextUtils.isEmpty(curVersion) &&!TextUtils.isEmpty(remoteVersion)) {
            isNeedOta= VersionComparer.isNewerVersion(curVersion,remoteVersion);
        }

        int expirationTime = session.entity.expirationTime;
        CgmLog.debug("curVersion: "+curVersion + ",remoteVersion :" +remoteVersion);
        CgmLog.debug("expirationTime："+expirationTime + "，isNewSensor ："+select+ "，isOtaCheck ："+otaCheck
                +"curVersion :"+curVersion
                +",remoteVersion:"+remoteVersion
                + "， isNeedOta ："+ isNeedOta);

        // expirationTime selects the firmware package: 7, 10 and 14 each have their own zip file.
        // For any other value no package is selected and the update path is skipped.
        if (expirationTime == 7) { //7
            cgmConfig = FileUtil2.getFilePath(context, "G7_T01B.zip");
        } else if (expirationTime ==10) { //10
            cgmConfig = FileUtil2.getFilePath(context, "G7_T01A.zip");
        } else if (expirationTime ==14) { //14
            cgmConfig = FileUtil2.getFilePath(context, "G7_T01.zip");
        }

        boolean isExited = false;
        File cgmFile = new File(cgmConfig);
        if (cgmFile.exists())  {
            CgmLog.debug("exist OTA file");
            isExited = true;
        }else {
            isExited = false;
        }
        // The update path needs all five conditions: the package exists, select and otaCheck are
        // true, a newer version is available and the entity has a userId. Otherwise this is a
        // plain onStatus call.
        if (isExited && select && otaCheck && isNeedOta && session.entity.userId != null) {
            CgmLog.debug("OTA updating");
            otaCallback = callback;
            CgmConfig.lastSyncTime = System.currentTimeMillis();
            // The current version string is written into deviceMac and the remote one into
            // appVersion before DFU starts.
            CgmConfig.deviceMac = curVersion;
            CgmConfig.appVersion = remoteVersion;
            CgmConfig.sensorIndex = expirationTime;
            startDfuUpdate(cgmConfig);// Start OTA upgrades if the file exists .
        }else {
            CgmLog.debug("not OTA");
            onStatus(select,now,callback);
        }


    }


    private void startDfuUpdate(String filePath) {
        String savePath = filePath;
        File configFile = new File(savePath);
        try {
            CgmLog.debug("file :" + configFile.exists()
                    + ",file size :" + configFile.getCanonicalPath());
            if (configFile.exists()) {
                DfuManager.getInstance()
                        .startDfu(context,session.entity.deviceMac, "AiDEX",savePath);
                DfuManager.getInstance().registerListener(context);
                if (otaCallback != null){
                    // Progress 1 marks the start of the transfer.
                    otaCallback.onResult(1,otaSucceeded);
                }

                // autoUpdateEnabled set to false means the update is live. Case 10 sets it back to
                // true, which makes late DFU callbacks be ignored.
                CgmConfig.forceUpdate = true;
                CgmConfig.autoUpdateEnabled = false;
                timeoutHandler.removeMessages(10);
                // 180-second limit: if neither completion nor an error cancels message 10, the
                // timeout path re-pairs anyway.
                timeoutHandler.sendEmptyMessageDelayed(10, 180 * 1000);


                DfuManager.getInstance().setCallback(new DfuCallback() {
                    @Override
                    public void onProgressUpdated(int progress, int state) {
                        if (CgmConfig.autoUpdateEnabled) {
                            CgmLog.warn("OTA已经超时了，不处理回调结果");
                            return;
                        }
                        // Progress 2 means the transfer is complete. Notifications are enabled so
                        // that message 3 fetches broadcast data again, and pairing follows after
                        // 12 seconds. Other progress values are forwarded unchanged.
                        if (progress == 2) {
                            pairAttempts = 1;
                            CgmConfig.notificationsEnabled = true;
                            otaSucceeded = true;
                            if (otaCallback != null)
                                otaCallback.onResult(progress, otaSucceeded);

                            CgmLog.debug("OTA Complete");
                            timeoutHandler.removeMessages(10);
                            timeoutHandler.sendEmptyMessageDelayed(2,12 * 1000);

                        } else {
                            if (otaCallback != null)
                                otaCallback.onResult(progress, otaSucceeded);
                        }

                    }

                    @Override
                    public void onStateChanged(int error) {
                        CgmLog.error("Ota Error " + error);
                        if (CgmConfig.autoUpdateEnabled) {
                            CgmLog.warn("OTA已经超时了，不处理回调结果");
                            return;
                        }
                        // An error while a workflow is active falls back to pairing after 3
                        // seconds with otaSucceeded set to false, so message 3 skips the broadcast
                        // fetch and goes straight to confirmation.
                        if (otaCallback != null){
                            CgmLog.debug("OTA DFU打开失败，开始新传感器确认过程");
                            pairAttempts = 1;
                            CgmConfig.notificationsEnabled = false;
                            otaSucceeded = false;

                            timeoutHandler.removeMessages(10);
                            timeoutHandler.sendEmptyMessageDelayed(2,  3 * 1000);
                        }

                    }
                });
            }
        } catch (IOException e) {
            // getCanonicalPath can throw IOException. The exception is only printed and no timeout
            // is armed.
            e.printStackTrace();
        }
    }



    @Override
    public void onGlucose(final float value,final Date now, final OperationCallback callback) {
        if(!checkBluetoothReady(ready,callback)){ //check ble
            return;
        }

        if (session == null) { //session must not be null
            callback.onCode(11);
            return;
        }
        if(!session.adEnabled){
            callback.onCode(15);
            return;
        }

        if (!session.broadcastEnabled) {
            callback.onCode(12);
            return;
        }
        // Calibration also requires session.canCalibrate, otherwise code 6. The value and the time
        // in seconds go to the controller.
        if (!session.canCalibrate()) {
            callback.onCode(6);
            return;
        }

        pendingCallback = callback;

        session.controller.calibration(value, now.getTime()/1000);
    }

    @Override
    public void reset() {
        // Unlike reset2, this also deletes the stored transmitter, so the next init starts without
        // a session. The cached version is kept.
        session = null;
        CgmLog.info("force delete succ，please pair");
        CgmDatabase.getInstance().clearTransmitter();
    }

    @Override
    public void setEnabled(boolean advLng) {
        // Ignored silently when there is no session or before authorization.
        if (session != null && ready) {
            session.setBroadcastEnabled(advLng);
        }
    }
    private boolean hasStoragePermission() {
        // Below Android 11, write-external-storage permission is required; from Android 11 on this
        // check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            CgmLog.error("缺少权限---->Manifest.permission.WRITE_EXTERNAL_STORAGE");
            return false;
        } else {
            return true;
        }
    }
    /**
     * Uses the same permission rule as checkBluetoothReady but accepts a null callback and skips
     * the readiness and adapter checks. Without a context it returns true.
     */
    private boolean checkBluetoothPermission(OperationCallback callback) {
        if(context!=null){
            // API 31+ needs BLUETOOTH_CONNECT, older versions need fine location
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED) {
                    CgmLog.error("缺少权限---->Manifest.permission.BLUETOOTH_CONNECT");
                    if(callback!=null){
                        callback.onCode(5);
                    }
                    return false;
                }
            }else {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    CgmLog.error("缺少权限---->Manifest.permission.BLUETOOTH_CONNECT");
                    if(callback!=null){
                        callback.onCode(5);
                    }
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Returns false after reporting exactly one code: 13 when not ready, 5 when the
     * platform-dependent Bluetooth permission is missing, 4 when the default adapter is off.
     * callback has to be non-null.
     */
    private boolean checkBluetoothReady(boolean ready, OperationCallback callback){
        if(!ready){
            callback.onCode(13);
            return false;
        }
        // Without a context the permission checks are skipped and only the adapter state is
        // tested.
        if(context!=null){
            // API 31+ needs BLUETOOTH_CONNECT, older versions need fine location
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED) {
                    CgmLog.error("no permission ---->Manifest.permission.BLUETOOTH_CONNECT");
                    callback.onCode(5);
                    return false;
                }
            }else {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    CgmLog.error("no permission ---->Manifest.permission.BLUETOOTH_CONNECT");
                    callback.onCode(5);
                    return false;
                }
            }


        }
        if(!BluetoothAdapter.getDefaultAdapter().isEnabled()){
            callback.onCode(4);
            return false;
        }


        return true;
    }
    public List<String> getSensorList(){
        return CgmDatabase.getInstance().getBoundaryTimes();
    }


    public  void setStatusListener(boolean debug,ProgressCallback statusListener) {

        // Enable or disable debug logging
        CgmLog.setDebugEnabled(debug);
        // The debug flag is applied to CgmLog globally, and the listener replaces any previous
        // one.
        this.statusListener = statusListener;
    }
    protected void notifyStatus(int code, String message) {
        // The message is dropped silently when no listener is set.
        if (statusListener != null)
            statusListener.onMessage(code, message);
    }

}
