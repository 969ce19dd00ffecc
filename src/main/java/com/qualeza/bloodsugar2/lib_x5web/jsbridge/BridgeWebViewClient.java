package com.qualeza.bloodsugar2.lib_x5web.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The WebViewClient of a BridgeWebView: links stay inside the web view.
 */
public class BridgeWebViewClient extends WebViewClient {
    protected final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
