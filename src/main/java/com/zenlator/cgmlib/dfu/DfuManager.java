/*
 * Starts firmware updates through the DFU library and turns its listener events into DfuCallback
 * calls. The expected order is setCallback, registerListener, then startDfu, because
 * progressListener receives events only after registration and forwards them only while a callback
 * is set; unregisterListener detaches it. dfuInProgress is cleared when the device starts
 * connecting and set once the DFU process has started, and onError reads it to choose its log
 * message. Progress is forwarded only at multiples of 20 percent, completion as (STATUS_COMPLETED,
 * 1), and every error as onStateChanged(18).
 */
package com.zenlator.cgmlib.dfu;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zenlator.cgmlib.CgmLog;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * DFU固件升级管理器
 * 单例模式实现，负责管理设备固件升级过程
 * 提供升级启动、监听以及状态通知功能
 */
public class DfuManager {

    // DFU升级状态常量
    public static final int STATUS_PROGRESS = 1; // 升级进行中
    /**
     * Shares the value 2 with STATUS_COMPLETED, so a receiver cannot tell the two apart by number.
     */
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_COMPLETED = 2; // 升级完成状态码
    public static final int STATUS_FAILED = 3;

    public final int mode = 0;

    //标注，用于记录当前是否处于DFU升级过程中
    private boolean dfuInProgress;

    //DFU升级状态回调对象
    private DfuCallback callback;

    /**
     * DFU升级进度监听器
     * 用于接收升级过程中的各类事件通知
     * 包括连接状态变更、进度更新、升级完成、错误等事件
     */
    private final DfuProgressListener progressListener = new DfuProgressListenerAdapter() {

        /**
         * 处理设备连接中的事件.
         * @param deviceAddress 正在连接中的目标设备的MAC地址
         */
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            // Connecting clears the flag, so an error before onDfuProcessStarted takes the second
            // branch in onError.
            CgmLog.logDfu("DfuManager onDeviceConnecting");
            //标注设备还未开始升级
            dfuInProgress = false;
        }

        @Override
        public void onDfuProcessStarting(String s) {
            CgmLog.logDfu("DfuManager onDfuProcessStarting");
        }

        /**
         * 处理DFU升级进度变更事件
         *
         * @param deviceAddress 目标设备的MAC地址
         * @param percent DFU升级进度百分比
         * @param speed 上传速度
         * @param avgSpeed 平均速度
         * @param currentPart 当前DFU执行阶段
         * @param partsTotal 本次DFU升级包含的执行阶段总数
         */
        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            //进度变化
            super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
            // Every percent is logged, but only multiples of 20 are forwarded: for example 37 is
            // only logged, while 40 reaches the callback as (STATUS_PROGRESS, 40).
            CgmLog.logDfu("DfuManager onDfuProcessStarting :" + percent);

            //仅在进度为20的整数倍时通知：0-20-40-60-80-100
            if (percent % 20 == 0) {
                if (callback != null) {
                    callback.onProgressUpdated(STATUS_PROGRESS, percent);
                }
            }
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            super.onDfuCompleted(deviceAddress);
            CgmLog.logDfu("DfuManager onDfuCompleted");
            // Completion is reported through onProgressUpdated with progress 1, not 100.
            if (callback != null) {
               //直接向APP发送升级成功事件
                callback.onProgressUpdated(STATUS_COMPLETED, 1);
            }
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            super.onDeviceConnected(deviceAddress);
            CgmLog.logDfu("DfuManager onDeviceConnected");

        }

        /**
         * 处理DFU升级进程已启动的事件.
         * @param deviceAddress 升级设备的MAC地址
         */
        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            super.onDfuProcessStarted(deviceAddress);
            CgmLog.logDfu("DfuManager onDfuProcessStarted");
            // From here on, an error is logged by the first branch in onError.
            dfuInProgress = true;

        }

        //正在开启DFU模式
        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            super.onEnablingDfuMode(deviceAddress);
            CgmLog.logDfu("DfuManager onEnablingDfuMode");
        }

        //当固件校验中
        @Override
        public void onFirmwareValidating(String deviceAddress) {
            super.onFirmwareValidating(deviceAddress);
            CgmLog.logDfu("DfuManager onFirmwareValidating");
        }

        /**
         * 设备正在断开连接时回调
         */
        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            super.onDeviceDisconnecting(deviceAddress);
            CgmLog.logDfu("DfuManager onDeviceDisconnecting");
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            super.onDeviceDisconnected(deviceAddress);
            CgmLog.logDfu("DfuManager onDeviceDisconnected");
        }


        /**
         * 当DFU升级中止
         *
         * @param deviceAddress 目标设备MAC地址
         */
        @Override
        public void onDfuAborted(String deviceAddress) {
            super.onDfuAborted(deviceAddress);
            // DFU升级中止回调
            CgmLog.logDfu("DfuManager onDfuAborted");
        }


        /**
         * 处理DFU升级错误事件
         */
        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            super.onError(deviceAddress, error, errorType, message);
            //错误
            Log.e("DfuManager", "onError");

            // dfuInProgress为false代表DFU升级进程启动前发生错误
            if (dfuInProgress) {
                CgmLog.logDfu("OTA出错----DFU模式已开启---->开启2分半计时");
            } else {
                CgmLog.logDfuError("OTA出错----DFU模式未开启?---->继续后续流程");

            }
            // Runs whether or not the process had started, with the fixed status 18 and without
            // the error code or message.
            if (callback != null) {
                callback.onStateChanged(18);
            }
        }
    };

    private DfuManager() {

    }

    //以单例模式
    public static DfuManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 静态内部类实现单例模式
     */
    private static class InstanceHolder {
        private static final DfuManager INSTANCE = new DfuManager();
    }

    /**
     * 触发DFU升级
     *
     * @param context     上下文
     * @param mac         设备MAC
     * @param name        设备名称
     * @param zipFilePath DFU升级固件zip文件路径
     */
    public void startDfu(Context context, String mac, String name, String zipFilePath) {
        //Android 8.0及以上需先创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later need a notification channel before the service can post its
            // notification, so this has to run before start.
            DfuServiceInitiator.createDfuNotificationChannel(context);
        }
        //构建升级请求
        DfuServiceInitiator starter = new DfuServiceInitiator(mac)
                .setDeviceName(name)
                .setKeepBond(false)
                .setDisableNotification(false);

        // With a null Uri the library reads the zip from this file path.
        starter.setZip(null, zipFilePath);
        // Launches DfuService; its events reach progressListener only if registerListener was
        // called first.
        starter.start(context, DfuService.class);
    }

    /**
     * 设置DFU状态回调
     *
     * @param callback 回调接口实例
     */

    public void setCallback(DfuCallback callback) {
        this.callback = callback;
    }

    /**
     * 通知DFU升级进度变更
     *
     * @param stage    升级阶段
     * @param progress 升级进度
     */
    public void notifyProgress(int stage, int progress) {
        // Reading the field once into a local keeps a concurrent setCallback(null) from clearing
        // it between the check and the call; progress passes through unchanged.
        DfuCallback current = this.callback;
        if (current != null) {
            current.onProgressUpdated(stage, 0 + progress);
        }

    }
    /**
     * 注册DFU进度监听器
     *
     * 将升级进度监听器注册到Nordic DFU库，用于接收DFU升级过程中的回调事件。
     *
     * @param context 上下文，用于注册监听器
     */
    public void registerListener(Context context) {
        DfuServiceListenerHelper.registerProgressListener(context, progressListener);
    }

    /**
     * 注销DFU进度监听器
     *
     * 从Nordic DFU库中移除升级进度监听器。
     *
     * @param context 上下文，用于注销监听器
     */
    public void unregisterListener(Context context) {
        DfuServiceListenerHelper.unregisterProgressListener(context, progressListener);
    }
}
