package com.qualeza.bloodsugar2.basicres.bean;

/**
 * The newest published version of the app, as the back end reports it for the upgrade check.
 */
public class AppParam {

    private int versionCode;
    private String versionName;
    /** What is new in the version (shown in the upgrade dialog). */
    private String content;
    /** Where the installer is downloaded from. */
    private String apkUrl;
    /** 1: the upgrade cannot be skipped. */
    private int forcedUpgrade;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public int getForcedUpgrade() {
        return forcedUpgrade;
    }
}
