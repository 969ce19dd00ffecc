/*
 * Service the DFU library runs when DfuManager.startDfu starts it with this class; it points the
 * DFU notification at DfuActivity and turns on the library's debug mode.
 */
package com.zenlator.cgmlib.dfu;

import android.app.Activity;

import com.zenlator.cgmlib.DfuActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * 设备固件升级服务
 * 负责通过DFU（Device Firmware Update）技术升级CGM设备的固件
 * 继承自Nordic Semiconductor的DfuBaseService类
 */
public class DfuService extends DfuBaseService {
    // 返回DFU服务关联的Activity类
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DfuActivity.class;
    }

    @Override
    protected boolean isDebug() {
        return true;
    }
}
