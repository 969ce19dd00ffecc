/*
 * Reads facts about this app from the package manager of the application returned by Utils.getApp.
 * It also starts another package's launcher, and ends the app by finishing each activity that
 * ActivityUtils tracks before killing the process. Lookups that fail return "", -1 or null instead
 * of throwing.
 */
package com.qualeza.bloodsugar2.common.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.content.Context;

/**
 * The installed app's name, version, channel and the device's MAC address.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers turn a null here into "" or -1.
            return null;
        }
    }

    /** Starts the launcher activity of the package in a new task. */
    public static void launchApp(String packageName) {
        android.content.Intent intent = Utils.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null for a package without a launcher activity, and then
        // nothing starts.
        if (intent != null) {
            // Starting from the application context, not an activity, needs a new task.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }

    /** Closes every page of the app and ends its process (after an upgrade is installed). */
    public static void exitApp() {
        android.app.Activity top;
        // getTopActivity skips activities already finishing, so each pass returns the next one
        // down, and the loop ends once all are finishing.
        while ((top = ActivityUtils.getTopActivity()) != null) {
            top.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppName() {
        return String.valueOf(Utils.getApp().getApplicationInfo().loadLabel(Utils.getApp().getPackageManager()));
    }

    /** The channel from the manifest meta-data "CHANNEL", empty when none is set. */
    public static String getChannel() {
        try {
            android.os.Bundle meta = Utils.getApp().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object channel = meta == null ? null : meta.get("CHANNEL");
            // String.valueOf turns a numeric value, which the manifest parser may store as an
            // Integer, into a usable string.
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // Null when there is no Wi-Fi manager or no connection info.
        return info == null ? null : info.getMacAddress();
    }
}
