// Stand-in for Tencent X5 (tbssdk) QbSdk: the X5 core is downloaded at run time by the real SDK and
// cannot be had here, so initialisation reports at once that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** Version of the installed mini QQ browser file reader; none here. */
    public static int getMiniQBVersion(Context context) {
        return 0;
    }

    /**
     * Opens a local file for reading: without the X5 reader, the system viewer is asked through an
     * ACTION_VIEW intent; the callback gets "open" or "fail".
     */
    public static int openFileReader(Context context, String filePath, java.util.HashMap<String, String> params,
                                     com.tencent.smtt.sdk.ValueCallback<String> callback) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(android.net.Uri.fromFile(new java.io.File(filePath)));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (callback != null) callback.onReceiveValue("open");
            return 0;
        } catch (RuntimeException e) {
            if (callback != null) callback.onReceiveValue("fail");
            return -1;
        }
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
