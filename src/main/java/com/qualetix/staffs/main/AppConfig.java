/*
 * Compile-time constants for the release build: application id, build type, version, service base
 * addresses and feature switches, all read as static fields.
 */
package com.qualetix.staffs.main;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.qualetix.staffs.main";
    @Deprecated
    public static final String deprecatedApplicationId = "com.qualetix.staffs.main";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String API_BASE_URL = "https://api.service.example/api/patient-app/";
    public static final String H5_BASE_URL = "http://web.service.example";
    public static final String WX_BASE_URL = "http://portal.service.example";
    public static final Boolean enableLogging = true;
    public static final Boolean enablePush = false;
    /**
     * Copies enablePush, so it stays false while enablePush is false; both are boxed Boolean
     * values that readers unbox.
     */
    public static final Boolean pushEnabledByDefault = enablePush;
}
