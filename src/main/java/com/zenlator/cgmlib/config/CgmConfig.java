/*
 * Holds the library's shared settings as static members: fixed trend thresholds, cloud API paths,
 * preference key names, and mode and priority codes. Beside them are mutable fields for device
 * identity, sync time and feature flags that any caller can read or overwrite. getBaseUrl combines
 * a system-property override with serverIndex to choose the cloud host.
 */
package com.zenlator.cgmlib.config;

public class CgmConfig {
    public static final float SCALE_FACTOR = 2;

    public static final float TARGET_VALUE = 25;

    /**
     * The six trend thresholds run from fastest fall to fastest rise, and each rise value is the
     * exact negative of its matching fall value.
     */
    public static final float TREND_FALL_FAST = -0.17f;
    public static final float TREND_FALL = -0.11f;
    public static final float TREND_FALL_SLOW = -0.06f;
    public static final float TREND_RISE_SLOW = 0.06f;
    public static final float TREND_RISE = 0.11f;
    public static final float TREND_RISE_FAST = 0.17f;

    /**
     * This is mutable process-wide state with defaults, and nothing in this class sets or resets
     * these fields after class loading.
     */
    public static boolean initialized = false;

    public static long lastSyncTime = 0;

    public static String deviceSn = "";
    public static String deviceMac = "";
    public static int sensorIndex = 0;

    public static String appVersion = "";

    public static boolean debugEnabled = false;

    public static boolean autoUpdateEnabled = false;

    public static boolean notificationsEnabled = true;

    public static boolean forceUpdate = false;


    public static final String LOCAL_ACTION_KEY = "local_action";

    public static int serverIndex = 0;

    // Server index 0 selects the first backend, any other value the gateway.
    public static final String CLOUD_HOST_PROPERTY = "cgm.cloud.host";

    /**
     * System.getProperty uses its fallback only when a key is absent, so a cgm.cloud.host set to
     * an empty string skips staffs.api.host and reaches the serverIndex check. With neither
     * property set, serverIndex 0 yields the first URL, and 1 or -1 yields the gateway.
     */
    public static String getBaseUrl() {
        // The setting (system property cgm.cloud.host, else the app's API host setting
        // staffs.api.host) points the cloud at another host, e.g. the local API stand-in.
        String host = System.getProperty(CLOUD_HOST_PROPERTY, System.getProperty("staffs.api.host"));
        if (host != null && !host.isEmpty()) {
            return host;
        }
        if (serverIndex == 0) {
            return "https://china.cgmcloud.example";
        } else {
            return "https://gateway.cgmcloud.example";
        }
    }


    /**
     * These paths carry no host, and all of them share the /backend/datacenter/cgm-record prefix.
     */
    public static final String CONFIG_API_PATH = "/backend/datacenter/cgm-record/getConfig";
    public static final String AUTHORIZATION_API_PATH = "/backend/datacenter/cgm-record/authorization";
    public static final String VERIFICATION_API_PATH = "/backend/datacenter/cgm-record/verificationAuthority";
    public static final String SAVE_RECORD_API_PATH = "/backend/datacenter/cgm-record/saveCgmRecordData";
    public static final String OTA_VERSION_API_PATH = "/backend/datacenter/cgm-record/getOtaVersion";
    public static final String SAVE_OTA_RECORD_API_PATH = "/backend/datacenter/cgm-record/saveOtaUpdateRecord";

    public static final String TOKEN_PREF_KEY = "SP_TOKEN";
    public static final String VERSION_PREF_KEY = "SP_VERSION";
    public static final String REMOTE_VERSION_PREF_KEY = "SP_VERSION_REMOTE";

    public static final String IN7_PREF_KEY = "SP_in7";
    public static final String IN10_PREF_KEY = "SP_in10";
    public static final String IN14_PREF_KEY = "SP_in14";
    public static final String G7_T01B_PREF_KEY = "SP_G7_T01B";
    public static final String G7_T01_PREF_KEY = "SP_G7_T01";
    public static final String G7_T01A_PREF_KEY = "SP_G7_T01A";


    public static final int MODE_SCAN = 1;
    public static final int MODE_CONNECT = 2;
    public static final int MODE_ACTIVE = 3;
    public static final int MODE_SLEEP = 4;
    public static final int MAX_RETRY_COUNT = 10;
    /**
     * 180000 ms is three minutes.
     */
    public static final int SCAN_TIMEOUT_MS = 180000;
    public static final int MAX_SENSOR_ERRORS = 6;
    /**
     * Priority values skip 4, so urgent is 5 rather than the next step after high.
     */
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_MEDIUM = 2;
    public static final int PRIORITY_HIGH = 3;
    public static final int PRIORITY_URGENT = 5;
    /**
     * Unlike the constants above, this is not final; 288 readings over 1440 minutes is one reading
     * every five minutes.
     */
    public static int readingsPerDay = 288;

}
