package com.qualeza.bloodsugar2.basicres.third.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.lib_x5web.ui.BaseX5WebFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment form of WVCommonActivity: a JS-bridge web page in a fragment. Subclasses give the
 * URL (getUrl) and may give their own root (setContentView: it must hold the ids loadingview and
 * webview); initData(arguments), initViewModel and observeViewModel run once the view exists,
 * initJsBridge (the page's "appSign" handler, then the subclass's) and initEvent once the web view
 * is set up.
 */
public abstract class WVCommonFragment extends BaseX5WebFragment {

    /** A custom root view, or null for the default web page layout. */
    protected View setContentView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected View createCustomView(LayoutInflater inflater) {
        return setContentView(inflater);
    }

    @Override
    public void handleArguments(Bundle arguments) {
        initData(arguments);
        initViewModel();
        observeViewModel();
    }

    protected void initData(Bundle bundle) {
    }

    protected void initViewModel() {
    }

    protected void observeViewModel() {
    }

    @Override
    protected void initListeners() {
        initJsBridge();
        initEvent();
    }

    /** Answers the page's "appSign" with the user's token, as WVCommonActivity does. */
    public void initJsBridge() {
        webView.registerHandler("appSign", (data, callback) -> {
            // Only a page on the host this fragment opened gets the token, as in WVCommonActivity.
            if (!WebAppHelper.isOnOpenedHost(webView.getUrl(), getUrl())) {
                return;
            }
            JSONObject sign = new JSONObject();
            try {
                sign.put("token", SpHelper.getInstance().getString("UserToken"));
            } catch (JSONException ignored) {
                // a string value always fits
            }
            callback.respond(sign.toString());
        });
    }

    protected void initEvent() {
    }
}
