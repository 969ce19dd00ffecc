// Stand-in for Tencent X5 (tbssdk) WebViewClient: the stand-in WebView calls it from the system
// WebView's android.webkit.WebViewClient.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
