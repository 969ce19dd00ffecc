// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.common.util.file;

import java.util.Locale;

public class FileUtil {
    /** 512 -> "512B", 2048 -> "2.00KB", 3145728 -> "3.00MB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024.0 / 1024 / 1024);
    }

    /** "a/b.pdf" -> "pdf"; "" when there is no extension. */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf(46);
        return dot > -1 && dot < filename.length() - 1 ? filename.substring(dot + 1) : "";
    }
}
