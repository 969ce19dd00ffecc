/*
 * A concrete web fragment whose URL and extra JS handlers are set from outside before its data is
 * initialised.
 */
package com.qualeza.bloodsugar2.basicres.third.webview;

import android.os.Bundle;

import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler;

import java.util.HashMap;
import java.util.Map;

public class WebFragmentImpl extends WebFragment {

    public final HashMap<String, BridgeHandler> jsHandlers = new HashMap<>();

    public String pageUrl = "";

    @Override
    public void initData() {
        super.initData();

        // Only handlers put into jsHandlers before initData runs are registered.
        for (Map.Entry<String, BridgeHandler> item : jsHandlers.entrySet()) {
            webView.registerHandler(item.getKey(), item.getValue());
        }
    }

    public void setUrl(String url) {
        Bundle args = getArguments();
        // Keeps any existing arguments and adds or replaces "url".
        if (args == null) args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public String setupWebView() {
        Bundle args = getArguments();
        // A non-empty pageUrl wins. Otherwise the "url" argument is copied into pageUrl once and
        // reused after that.
        if (pageUrl.isEmpty() && args != null) pageUrl = args.getString("url", "");
        return pageUrl;
    }


}
