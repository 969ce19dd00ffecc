/*
 * Stores and reads the app API host, two H5 hosts and the environment name in the SpHelper
 * preferences named DebugSp, and can log all four.
 */
package com.qualeza.bloodsugar2.basicres.misc;

import com.orhanobut.logger.Logger;
import com.qualeza.bloodsugar2.common.util.SpHelper;

public class HostConfig {
    /**
     * Writes the Release environment and its hosts only when no HostEnv is stored yet, so an
     * environment chosen earlier survives later calls.
     */
    public static void applyReleaseDefaults() {
        if (prefs().getString("HostEnv").isEmpty()) {
            setHostEnv("Release");
            setAppHost("https://api.example/api/patient-app/");
            setH5AppHost("http://app-h5.example");
            setH5WxHost("http://wx.example");
        }
    }

    private static SpHelper prefs() {
        return SpHelper.getInstance("DebugSp");
    }

    public static void setAppHost(String host) {
        prefs().put("AppHost", host);
    }

    public static String getAppHost() {
        return prefs().getString("AppHost");
    }

    public static void setH5AppHost(String host) {
        prefs().put("H5AppHost", host);
    }

    public static String getH5AppHost() {
        return prefs().getString("H5AppHost");
    }

    public static void setH5WxHost(String host) {
        prefs().put("H5WxHost", host);
    }

    public static String getH5WxHost() {
        return prefs().getString("H5WxHost");
    }

    public static void setHostEnv(String env) {
        prefs().put("HostEnv", env);
    }

    public static String getHostEnv() {
        // Unlike the host getters, this one passes Unknown as the fallback value for an unset
        // environment.
        return prefs().getString("HostEnv", "Unknown");
    }

    /**
     * Writes one debug-level line per stored value through the Logger library.
     */
    public static void logHosts() {
        Logger.d("Env       : " + getHostEnv());
        Logger.d("AppHost   : " + getAppHost());
        Logger.d("H5AppHost : " + getH5AppHost());
        Logger.d("H5WxHost  : " + getH5WxHost());
    }
}
