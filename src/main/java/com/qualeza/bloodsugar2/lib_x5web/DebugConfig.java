package com.qualeza.bloodsugar2.lib_x5web;

/**
 * Debug switches of the web pages: debug logging, and copying each loaded URL to the clipboard.
 */
public final class DebugConfig {
    public static boolean isDebug = false;
    public static boolean copyUrlToClipboard = false;

    private DebugConfig() {
    }
}
