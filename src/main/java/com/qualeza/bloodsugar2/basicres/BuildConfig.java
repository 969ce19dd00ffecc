package com.qualeza.bloodsugar2.basicres;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualeza.bloodsugar2.basicres";
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.qualeza.bloodsugar2.basicres";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BUILD_LABEL = "Release";
  public static final String PROD_API_URL = "https://gateway.example/api/patient-app/";
  public static final String H5_BASE_URL = "http://pages.example";
  public static final String WX_BASE_URL = "http://portal.example";
  public static final String DEV_API_URL = "http://tunnel.example/dev/api/patient-app/";
  public static final String PROD_API_URL_MIRROR = "https://gateway.example/api/patient-app/";
  public static final String STAGING_API_URL = "http://tunnel.example/staging/api/patient-app/";
  public static final String TEST_API_URL = "http://tunnel.example/test/api/patient-app/";
  public static final String DEV_WEB_URL = "http://tunnel.example/dev/web/app";
  public static final String H5_PROD_URL = "http://pages.example";
  public static final String STAGING_WEB_URL = "http://tunnel.example/staging/web/app";
  public static final String TEST_WEB_URL = "http://tunnel.example/test/web/app";
  public static final String DEV_MP_URL = "https://preview.example/dev/web/mp";
  public static final String WX_PROD_URL = "http://portal.example";
  public static final String STAGING_MP_URL = "https://preview.example/staging/web/mp";
  public static final String TEST_MP_URL = "https://preview.example/test/web/mp";
  public static final Boolean TRUE_FLAG = true;
  public static final Boolean FALSE_FLAG = false;
  public static final Boolean DEFAULT_FLAG = BuildConfig.FALSE_FLAG;
}
