/*
 * A WebView subclass that sets itself up in every constructor. It stores the context, then
 * initSettings turns on JavaScript, zoom, file access, geolocation and storage, picks a cache mode
 * from the network state and installs the two nested clients. ChromeClient grants location
 * requests and sends new-window requests into the same view. ViewClient loads each navigated URL
 * in place. Network state is read only once, during construction, so the cache mode does not
 * follow later connectivity changes.
 */
package com.qualeza.bloodsugar2.lib_x5web.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

/**
 * Description：加载自定义腾讯X5的WebView
 */

public class X5WebView extends WebView {

    /**
     * Kept from the constructor for configureCache, which takes the cache directory from it.
     */
    private Context context;

    public X5WebView(Context context) {
        super(context);
        this.context = context;
        // Must follow the assignment above, because calling it first would make configureCache
        // dereference a null context.
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initSettings();
    }

    private void initSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setJavaScriptEnabled(true);//设置JS脚本支持
        // configureWindows below overwrites this true with false, and the later call wins.
        webSetting.setSupportMultipleWindows(true);// 设置多窗口
        configureCache(webSetting);// 设置缓存
        configureWindows(webSetting);// 配置窗口
        // Setting the clients here gives every constructor path the location, new-window and
        // in-place navigation handling below.
        setWebChromeClient(new ChromeClient());
        setWebViewClient(new ViewClient());
        //---------------------------------------------------------------------------------------
        /*
           设置支持文件读取
         */
        webSetting.setAllowFileAccess(true);
        /*
           设置支持自适应屏幕
         */
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        /*
           设置手动缩放功能
         */
        webSetting.setBuiltInZoomControls(true);
        /*
            允许地理定位
         */
        webSetting.setGeolocationEnabled(true);
        /*
            设置缓存的最大值，以字节为单位
         */
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        /*
            设置插件按需加载
         */
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
    }

    /**
     * 配置窗口
     */
    private void configureWindows(WebSettings settings) {
        // 关闭多窗口
        settings.setSupportMultipleWindows(false);
        // 设置允许脚本自动可开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * 配置Cache
     */
    private void configureCache(WebSettings settings) {
        // Online uses the normal LOAD_DEFAULT policy. With no active or connected network, cached
        // resources are served whenever present, even if expired, before falling back to the
        // network. For example, a view built while offline keeps LOAD_CACHE_ELSE_NETWORK for its
        // whole life.
        if (isNetworkAvailable()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        File cacheDirectory = context.getCacheDir();
        // DOM storage, database and app cache are switched on only when a cache directory exists;
        // otherwise they keep their defaults, while the cache mode above still applies.
        if (cacheDirectory != null) {
            String absolutePath = cacheDirectory.getAbsolutePath();

            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(absolutePath);
        }
    }


    //================================================================================
    //  网络状态
    //================================================================================


    /**
     * 判断网络
     */
    private boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // A null info, which comes from either no active network or no ConnectivityManager, counts
        // as unavailable.
        return ((info != null) && info.isConnected());
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }

        return manager.getActiveNetworkInfo();
    }


    //================================================================================
    //  ChromeClient
    //================================================================================

    public static class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
            // Grants location access to every requesting origin. The final false means the grant
            // is not remembered, so this callback runs again on later requests.
            geolocationPermissionsCallback.invoke(s, true, false);
            super.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // 新窗口在当前WebView中打开
            WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
            // Handing back the current view as the transport target makes the new window's content
            // load into this same view instead of a separate one.
            webViewTransport.setWebView(view);
            // Sending the message delivers the transport to the engine, and returning true tells
            // it a window was supplied.
            resultMsg.sendToTarget();

            return true;
        }
    }

    //================================================================================
    //  ViewClient
    //================================================================================


    public static class ViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is loaded in this same view with no scheme check. Returning true marks the
            // navigation as handled here.
            view.loadUrl(url);
            return true;
        }
    }

}
