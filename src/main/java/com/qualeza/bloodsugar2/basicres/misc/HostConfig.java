package com.qualeza.bloodsugar2.basicres.misc;

import com.c.a.j;
import com.qualeza.bloodsugar2.common.util.SpHelper;

public class HostConfig {
    /**
     * Writes the release hosts only while HostEnv is empty, so an environment already stored is
     * kept across launches.
     */
    public static void applyReleaseDefaults() {
        if (prefs().getString("HostEnv").isEmpty()) {
            setHostEnv("Release");
            setAppHost("https://api.example/api/patient-app/");
            setH5AppHost("http://app-h5.example");
            setH5WxHost("http://wx.example");
        }
    }

    /**
     * All host settings share the "DebugSp" preference file.
     */
    private static SpHelper prefs() {
        return SpHelper.getInstance("DebugSp");
    }

    public static void setAppHost(String host) {
        prefs().putString("AppHost", host);
    }

    public static String getAppHost() {
        return prefs().getString("AppHost");
    }

    public static void setH5AppHost(String host) {
        prefs().putString("H5AppHost", host);
    }

    public static String getH5AppHost() {
        return prefs().getString("H5AppHost");
    }

    public static void setH5WxHost(String host) {
        prefs().putString("H5WxHost", host);
    }

    public static String getH5WxHost() {
        return prefs().getString("H5WxHost");
    }

    public static void setHostEnv(String env) {
        prefs().putString("HostEnv", env);
    }

    public static String getHostEnv() {
        // Returns "Unknown" when nothing is stored.
        return prefs().getString("HostEnv", "Unknown");
    }

    public static void logHosts() {
        j.a("Env       : " + getHostEnv());
        j.a("AppHost   : " + getAppHost());
        j.a("H5AppHost : " + getH5AppHost());
        j.a("H5WxHost  : " + getH5WxHost());
    }
}
