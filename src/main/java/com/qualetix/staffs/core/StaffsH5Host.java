package com.qualetix.staffs.core;

import com.qualetix.staffs.main.AppConfig;

/**
 * The hosts of the app's web pages: the app's own H5 modules and the WeChat portal.
 */
public final class StaffsH5Host {

    private StaffsH5Host() {
    }

    /** path starts with "/", e.g. "/modules/cds.html#/entrance". */
    public static String getAppUrl(String path) {
        return AppConfig.H5_BASE_URL + path;
    }

    public static String getWxUrl(String path) {
        return AppConfig.WX_BASE_URL + path;
    }
}
