// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.im;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

public class NimSDKOptionConfig {
    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = getAppCacheDir(context);
        options.preloadAttach = true;
        return options;
    }

    /** The app's external cache folder (internal when there is none) + "/nim". */
    public static String getAppCacheDir(Context context) {
        java.io.File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return dir.getAbsolutePath() + "/nim";
    }
}
