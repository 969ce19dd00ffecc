// Stand-in for Tencent Bugly upgrade (com.tencent.bugly.beta.Beta): the upgrade host can't be had
// here, so the settings are kept, checks are recorded, and no upgrade is ever offered.
package com.tencent.bugly.beta;

import java.io.File;

public class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static long upgradeCheckPeriod;
    public static long initDelay;
    public static File storageDir;
    public static boolean showInterruptedStrategy;
    public static boolean enableNotification;
    public static boolean autoDownloadOnWifi;
    public static boolean canShowApkInfo;
    public static boolean enableHotfix;

    /** How many upgrade checks were asked for. */
    public static int checks;

    private static final Beta INSTANCE = new Beta();

    public static Beta getInstance() {
        return INSTANCE;
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        checks++;
    }

    /** The upgrade on offer: none. */
    public static Object getUpgradeInfo() {
        return null;
    }
}
