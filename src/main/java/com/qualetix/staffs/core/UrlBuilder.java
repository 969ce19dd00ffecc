package com.qualetix.staffs.core;

/**
 * Full URLs of the web pages the app opens, from their paths on the H5 or WeChat host.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String buildH5Url(String path) {
        return StaffsH5Host.getAppUrl(path);
    }

    public static String build(String path) {
        return buildH5Url(path);
    }

    public static String buildWxUrl(String path) {
        return StaffsH5Host.getWxUrl(path);
    }
}
