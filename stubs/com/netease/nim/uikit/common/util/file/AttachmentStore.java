// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.common.util.file;

import java.io.File;

public class AttachmentStore {
    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }
}
