// Stand-in for Tencent X5 (tbssdk) com.tencent.smtt.sdk.WebView: the real one downloads the X5
// browser core at run time, which cannot be had here. Like the real one it is a FrameLayout around
// a browser view; here the browser is the system android.webkit.WebView, and the X5 clients and
// settings are adapted onto it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebView extends FrameLayout {

    private final android.webkit.WebView web;
    private final WebSettings settings;
    private WebViewClient viewClient = new WebViewClient();
    private WebChromeClient chromeClient = new WebChromeClient();

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        web = new android.webkit.WebView(context);
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(web.getSettings());
        final WebView self = this;
        web.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return viewClient.shouldOverrideUrlLoading(self, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                viewClient.onPageStarted(self, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                viewClient.onPageFinished(self, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                viewClient.onReceivedError(self, errorCode, description, failingUrl);
            }
        });
        web.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                chromeClient.onProgressChanged(self, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                chromeClient.onReceivedTitle(self, title);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                return chromeClient.onJsAlert(self, url, message, new JsResult(result));
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                chromeClient.onShowCustomView(view, callback::onCustomViewHidden);
            }

            @Override
            public void onHideCustomView() {
                chromeClient.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> callback,
                                             final FileChooserParams params) {
                return chromeClient.onShowFileChooser(self, callback::onReceiveValue, new WebChromeClient.FileChooserParams() {
                    @Override
                    public String[] getAcceptTypes() {
                        return params.getAcceptTypes();
                    }

                    @Override
                    public int getMode() {
                        return params.getMode();
                    }
                });
            }
        });
    }

    /** The system browser view inside. */
    public View getView() {
        return web;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        viewClient = client == null ? new WebViewClient() : client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client == null ? new WebChromeClient() : client;
    }

    public void loadUrl(String url) {
        web.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        web.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        web.evaluateJavascript(script, callback);
    }

    public void addJavascriptInterface(Object object, String name) {
        web.addJavascriptInterface(object, name);
    }

    public String getTitle() {
        return web.getTitle();
    }

    /** The X5 core's extension; null, as with the real SDK when the system core is used. */
    public com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return Math.max(web.getWidth(), getContentWidth());
    }

    @Override
    public int computeVerticalScrollRange() {
        return Math.max(web.getHeight(), web.getContentHeight());
    }

    /** The page width in CSS pixels (the system view only reports the height; the view width here). */
    public int getContentWidth() {
        return web.getWidth();
    }

    public int getContentHeight() {
        return web.getContentHeight();
    }

    @SuppressWarnings("deprecation")
    public float getScale() {
        return web.getScale();
    }

    @SuppressWarnings("deprecation")
    public android.graphics.Picture capturePicture() {
        return web.capturePicture();
    }

    public String getUrl() {
        return web.getUrl();
    }

    public boolean canGoBack() {
        return web.canGoBack();
    }

    public void goBack() {
        web.goBack();
    }

    public void reload() {
        web.reload();
    }

    public void clearHistory() {
        web.clearHistory();
    }

    public void destroy() {
        web.destroy();
    }

    /** Hands a new window's WebView back to the page that opened it. */
    public class WebViewTransport {
        private WebView webView;

        public synchronized void setWebView(WebView webView) {
            this.webView = webView;
        }

        public synchronized WebView getWebView() {
            return webView;
        }
    }
}
