/*
 * Reports whether the app holds the permission that Bluetooth use needs on the running Android
 * version, and logs the outcome either way.
 */
package com.zenlator.cgmlib.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.zenlator.cgmlib.CgmLog;

/**
 * 检测蓝牙权限检测类，考虑到本版本不止考虑安卓12的权限改变。
 */
public class BluetoothPermissionChecker {
    public static boolean checkBluetoothPermission(Context context){

        // S is API level 31, and SDK_INT is the device's version, not the target's, so each call
        // checks exactly one permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 检查是否已经对 Android 12 上运行的应用授予了 BLUETOOTH_CONNECT 权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT ) != PackageManager.PERMISSION_GRANTED) {
                CgmLog.error("没有蓝牙运行权限");
                return false;
            }

        }else {// 低于安卓12时，蓝牙需要定位权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
                CgmLog.error("没有蓝牙运行权限");
                return false;
            }
        }
        // Reached only when the version-specific permission has been granted.
        CgmLog.info("有蓝牙运行权限");
        return true;
    }
}
