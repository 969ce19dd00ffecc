package com.qualeza.bloodsugar2.patient;

/**
 * App构建配置常量
 */
public final class AppConfig {

    /** 是否为调试模式 */
    public static final boolean DEBUG = false;

    /** 应用包名 */
    public static final String APPLICATION_ID = "com.qualeza.bloodsugar2.health.bs";

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";

    /** 渠道 */
    public static final String FLAVOR = "";

    /** 版本号 */
    public static final int VERSION_CODE = 24;

    /** 版本名称 */
    public static final String VERSION_NAME = "1.0.2";
}
