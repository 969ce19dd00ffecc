// Stand-in for Tencent X5 (tbssdk) WebSettings: forwards to the android.webkit.WebSettings of the
// system WebView inside the stand-in WebView. The app cache (gone from Android 13) is a no-op.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setJavaScriptEnabled(boolean b) { s.setJavaScriptEnabled(b); }
    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) { s.setJavaScriptCanOpenWindowsAutomatically(b); }
    public void setSupportZoom(boolean b) { s.setSupportZoom(b); }
    public void setBuiltInZoomControls(boolean b) { s.setBuiltInZoomControls(b); }
    public void setUseWideViewPort(boolean b) { s.setUseWideViewPort(b); }
    public void setLoadWithOverviewMode(boolean b) { s.setLoadWithOverviewMode(b); }
    public void setDomStorageEnabled(boolean b) { s.setDomStorageEnabled(b); }
    public void setDatabaseEnabled(boolean b) { s.setDatabaseEnabled(b); }
    public void setMixedContentMode(int mode) { s.setMixedContentMode(mode); }
    public void setBlockNetworkImage(boolean b) { s.setBlockNetworkImage(b); }
    public void setDefaultTextEncodingName(String name) { s.setDefaultTextEncodingName(name); }
    public void setLoadsImagesAutomatically(boolean b) { s.setLoadsImagesAutomatically(b); }
    public void setSupportMultipleWindows(boolean b) { s.setSupportMultipleWindows(b); }
    public void setCacheMode(int mode) { s.setCacheMode(mode); }
    public void setAllowFileAccess(boolean b) { s.setAllowFileAccess(b); }
    public void setUserAgentString(String ua) { s.setUserAgentString(ua); }
    public String getUserAgentString() { return s.getUserAgentString(); }
    public void setLayoutAlgorithm(LayoutAlgorithm a) { s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(a.name())); }
    public void setGeolocationEnabled(boolean b) { s.setGeolocationEnabled(b); }
    public void setPluginState(PluginState state) { }
    public void setAppCacheMaxSize(long size) { }
    public void setAppCacheEnabled(boolean b) { }
    public void setAppCachePath(String path) { }
}
