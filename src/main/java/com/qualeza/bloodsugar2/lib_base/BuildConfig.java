package com.qualeza.bloodsugar2.lib_base;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.qualeza.bloodsugar2.lib_base";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.qualeza.bloodsugar2.lib_base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String API_BASE_URL = "https://api.example/api/patient-app/";
  public static final String H5_BASE_URL = "http://app-h5.example";
  public static final String WX_BASE_URL = "http://wx.example";
  public static final Boolean ENABLE_LOGGING = true;
  public static final Boolean ENABLE_CRASH_REPORT = false;
  public static final Boolean ENABLE_CRASH_REPORT_DEFAULT = BuildConfig.ENABLE_CRASH_REPORT;
}
