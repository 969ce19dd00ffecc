/*
 * String constants matched against Build.MANUFACTURER; BadgeManager and BadgeUpdater compare them
 * with equalsIgnoreCase, so the mixed letter case of values such as "vivo" and "LENOVO" makes no
 * difference there.
 */
package com.qualeza.bloodsugar2.basicres.badge;

/**
 * 参考类
 *
 */
public class Manufacturers {
    public static final String HUAWEI = "Huawei";
    public static final String MEIZU = "Meizu";
    public static final String XIAOMI = "Xiaomi";
    public static final String SONY = "Sony";
    public static final String OPPO = "OPPO";
    public static final String VIVO = "vivo";
    public static final String SAMSUNG = "samsung";
    public static final String LG = "LG";
    public static final String LETV = "Letv";
    public static final String ZTE = "ZTE";
    public static final String YULONG = "YuLong";
    public static final String LENOVO = "LENOVO";
}
