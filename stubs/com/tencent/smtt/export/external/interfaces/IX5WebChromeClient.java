// Stand-in for Tencent X5 (tbssdk) IX5WebChromeClient: only its CustomViewCallback (full-screen
// video), as android.webkit.WebChromeClient.CustomViewCallback.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
