// Stand-in for Tencent X5 (tbssdk) QbSdk: the X5 core is downloaded at run time by the real SDK and
// cannot be had here, so initialisation reports at once that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
