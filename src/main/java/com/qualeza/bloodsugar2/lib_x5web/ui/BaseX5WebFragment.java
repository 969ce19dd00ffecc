/*
 * Shows a page in a bridge-enabled X5 WebView inside a fragment, with a loading view that switches
 * between loading, content, error, empty and no-network states. onCreateView builds the layout.
 * onActivityCreated then runs the subclass hooks, configures the WebView and calls lazyLoad.
 * lazyLoad and setUserVisibleHint share the loaded flag, so the getUrl page is fetched once, when
 * the fragment is first visible. File-chooser requests from the page go through
 * startActivityForResult, and the pending callback stays in a field until onActivityResult answers
 * it.
 */
package com.qualeza.bloodsugar2.lib_x5web.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qualeza.bloodsugar2.lib_x5web.DebugConfig;
import com.qualeza.bloodsugar2.lib_x5web.R;
import com.qualeza.bloodsugar2.lib_x5web.util.FileChooserUtils;
import com.qualeza.bloodsugar2.lib_x5web.util.NetworkUtils;
import com.qualeza.bloodsugar2.lib_x5web.impl.X5WebView;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.BridgeWebView;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.BridgeWebViewClient;
import com.qualeza.bloodsugar2.lib_x5web.widget.loadingview.ALoadingView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public abstract class BaseX5WebFragment extends Fragment {
    /**
     * Request codes tell onActivityResult whether to answer the single-Uri callback or the
     * Uri-array callback.
     */
    public static final int REQUEST_FILE_CHOOSER = 1;
    public static final int REQUEST_FILE_CHOOSER_MULTI = 2;

    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    public boolean userVisible;
    protected ALoadingView loadingView;
    public BridgeWebView webView;

    /**
     * Becomes true after the first load started by lazyLoad or setUserVisibleHint, so later
     * visibility changes do not reload; the retry button ignores it.
     */
    private boolean loaded;
    private String url;
    /**
     * Non-null only after createView has run, which lets setUserVisibleHint tell whether the views
     * exist yet.
     */
    private View rootView;
    /**
     * Only one pending callback of each kind is kept; a new chooser request replaces an unanswered
     * one.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;


    /**
     * A custom layout must contain views with the ids loadingview and webview, because createView
     * looks both up in whatever is returned; returning null falls back to the library layout.
     */
    protected View createCustomView(LayoutInflater inflater) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handleArguments(getArguments());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupWebView must run before lazyLoad so that the clients and settings are in place
        // before any URL loads; initRetryListener relies on loadingView set in createView.
        initViews();
        setupWebView();
        initData();
        initListeners();
        initRetryListener();
        lazyLoad();
    }

    public void handleArguments(Bundle arguments) {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void initViews() {
    }

    /**
     * Called again on every loadWebPage, so it may return a different URL each time; a null or
     * empty result shows the empty state.
     */
    protected abstract String getUrl();

    protected void initRetryListener() {
        // Retry reloads even when loaded is already true.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                loadWebPage();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            onVisible();
            if (rootView != null && !loaded) {
                loadWebPage();
                loaded = true;
            }
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    public void lazyLoad() {
        // Fragment's user-visible hint defaults to true, so a fragment that is never given a hint
        // loads as soon as its activity is created.
        if (getUserVisibleHint() && !loaded) {
            loadWebPage();
            loaded = true;
        }
    }

    public void onInvisible() {
    }

    public void onVisible() {
    }

    public static void copyToClipboard(Context context, String copyStr) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with copyStr as plain text.
        ClipData data = ClipData.newPlainText("Label", copyStr);
        cm.setPrimaryClip(data);
    }

    public void loadWebPage() {
        url = getUrl();
        Log.i("idt-wv", "fragment setWebView：  Url：" + "\n" + url);
        // In debug builds the URL being loaded is also put on the clipboard.
        if (DebugConfig.isDebug) {
            copyToClipboard(getActivity(), url);
        }
        // Network is checked first, so with no network and an empty URL the no-network state wins.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            loadingView.showNoNetwork();
        } else if (TextUtils.isEmpty(url)) {
            loadingView.showEmpty();
        } else {
            webView.loadUrl(url);
        }
    }

    private View createView(LayoutInflater inflater) {
        rootView = createCustomView(inflater);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_x5_jsbridge_wv, null);
        }
        loadingView = rootView.findViewById(R.id.loadingview);
        webView = rootView.findViewById(R.id.webview);
        return rootView;
    }

    private void setupWebView() {
        // onReceivedTitle only calls super and serves as an override point.
        webView.setWebChromeClient(new X5ChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            // Set per load: reset in onPageStarted and set in onReceivedError, so onPageFinished
            // does not replace an error view with content for the same failed load.
            private boolean pageError;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!pageError) {
                    loadingView.showContent();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageError = false;
                loadingView.showLoading();
            }

            // super is not called here; the error view is shown instead.
            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                pageError = true;
                loadingView.showError();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode makes pages open zoomed out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2：兼容模式，仅允许图片等被动混合内容，不加载不安全的脚本
            settings.setMixedContentMode(2);
        }
        settings.setBlockNetworkImage(false);
    }

    /**
     * The accept type and capture hints from the page are not forwarded; the chooser intent is
     * always built with an empty string.
     */
    private void openFileChooser3(ValueCallback<Uri> uploadMsg) {
        uploadMessage = uploadMsg;
        final Intent i = FileChooserUtils.createChooserIntent(getActivity(), "");
        startActivityForResult(i, REQUEST_FILE_CHOOSER);
    }

    private void openFileChooserMulti(ValueCallback<Uri[]> uploadMsg) {
        uploadMessageArray = uploadMsg;
        final Intent i = FileChooserUtils.createChooserIntent(getActivity(), "");
        startActivityForResult(i, REQUEST_FILE_CHOOSER_MULTI);
    }

    /**
     * Swaps the WebView for a full-screen custom view in the same parent and swaps it back when
     * hidden.
     */
    class X5ChromeClient extends X5WebView.ChromeClient {
        View originalView;
        View customView;
        IX5WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // The custom view is appended to the parent rather than inserted at the WebView's old
            // index; originalView keeps the WebView for onHideCustomView.
            FrameLayout webView = BaseX5WebFragment.this.webView;
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            parent.addView(view);
            customView = view;
            originalView = webView;
            this.customViewCallback = customViewCallback;
        }

        @Override
        public void onHideCustomView() {
            // Notifies the page before restoring the layout, and nulls the callback so a second
            // hide does not notify twice.
            if (this.customViewCallback != null) {
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            }

            // customView is cleared after the swap back, so a repeat hide call skips this block.
            if (customView != null) {
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(originalView);
                customView = null;
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsAlert(null, s, s1, jsResult);
        }

        /**
         * Each of these entry points ends in openFileChooser3, whatever type or capture values are
         * given.
         */
        public void openFileChooserWithType(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser3(uploadMsg);
        }

        public void openFileChooserCallback(ValueCallback<Uri> uploadMsg) {
            openFileChooser3(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            openFileChooserMulti(filePathCallback);
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser3(uploadMsg);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each pending callback is cleared after one result. On RESULT_OK with neither a data Uri
        // nor a capture Uri, and on any other result code, the callback receives an empty answer
        // before it is cleared.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // With no pending callback, returns at once without answering anything.
            if (uploadMessage == null) return;

            if (resultCode == Activity.RESULT_OK) {
                // Example: a camera capture that returns RESULT_OK with null data falls through to
                // the capture Uri from FileChooserUtils.
                Uri result = data == null ? null : data.getData();
                if (result != null) {
                    uploadMessage.onReceiveValue(result);
                } else {
                    Uri captureUri = FileChooserUtils.getCaptureUri();
                    if (captureUri != null) {
                        uploadMessage.onReceiveValue(captureUri);
                    } else {
                        uploadMessage.onReceiveValue(null);
                    }
                }
            } else {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = null;
        } else if (requestCode == REQUEST_FILE_CHOOSER_MULTI) {
            if (uploadMessageArray == null) return;

            if (resultCode == Activity.RESULT_OK) {
                // Only data.getData() is read, so the array holds at most one Uri.
                Uri result = data == null ? null : data.getData();
                if (result != null) {
                    uploadMessageArray.onReceiveValue(new Uri[]{result});
                } else {
                    Uri captureUri = FileChooserUtils.getCaptureUri();
                    if (captureUri != null) {
                        uploadMessageArray.onReceiveValue(new Uri[]{captureUri});
                    } else {
                        // An empty array, not null, is the array callback's form of "nothing
                        // chosen".
                        uploadMessageArray.onReceiveValue(new Uri[]{});
                    }
                }
            } else {
                uploadMessageArray.onReceiveValue(new Uri[]{});
            }
            uploadMessageArray = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Loads a blank page and clears history before detaching from the parent and
            // destroying the view; webView is then nulled so a second onDestroy skips the block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
