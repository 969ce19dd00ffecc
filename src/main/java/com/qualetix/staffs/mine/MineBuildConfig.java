/*
 * Holds fixed build values for this module: a debug flag, identifiers, build type, version
 * numbers, service base addresses and a set of on/off switch constants. Other code reads them
 * directly as static fields.
 */
package com.qualetix.staffs.mine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class MineBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualetix.staffs.mine";
  @Deprecated
  public static final String PACKAGE_NAME = "com.qualetix.staffs.mine";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String MIN_API_VERSION = "1.0";
  public static final String API_BASE_URL = "https://api.backend.example/api/patient-app/";
  public static final String VERSION_NAME = "1.0.2";
  public static final String H5_URL = "http://h5.service.example";
  public static final String WX_URL = "http://wx.service.example";
  public static final Boolean SWITCH_ON = true;
  public static final Boolean SWITCH_OFF = false;
  /**
   * Aliases SWITCH_OFF, so the default is false. The switch values are boxed Boolean objects
   * rather than primitive booleans.
   */
  public static final Boolean DEFAULT_SWITCH = SWITCH_OFF;
  public static final Integer BUILD_DATE = 20240114;
}
