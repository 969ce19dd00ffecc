package com.qualeza.bloodsugar2.lib_x5web.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a two-way JS bridge. The page calls native handlers with
 * {@code window.AndroidBridge.send(handlerName, data, callbackId)}; the answer comes back through
 * {@code window.WebViewJavascriptBridge._handleResponse(callbackId, data)}. Native calls the page
 * with callHandler, which runs {@code window.WebViewJavascriptBridge._handleMessageFromNative(json)}
 * and gets the page's answer through {@code AndroidBridge.send("_response", data, callbackId)}.
 */
public class BridgeWebView extends WebView {

    private static final String JS_OBJECT = "AndroidBridge";
    private static final String RESPONSE = "_response";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, JsCallback> pending = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int nextId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String handlerName, final String data, final String callbackId) {
                main.post(() -> onMessageFromPage(handlerName, data, callbackId));
            }
        }, JS_OBJECT);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /** Calls the page's handler with data; its answer reaches callback. */
    public void callHandler(String handlerName, String data, JsCallback callback) {
        String id = "native_cb_" + (++nextId);
        if (callback != null) {
            pending.put(id, callback);
        }
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            message.put("data", data);
            message.put("callbackId", id);
            evaluateJavascript("window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._handleMessageFromNative("
                    + JSONObject.quote(message.toString()) + ");", null);
        } catch (Exception ignore) {
        }
    }

    /** A message from the page: an answer to a native call, or a call of a registered handler. */
    void onMessageFromPage(String handlerName, String data, final String callbackId) {
        if (RESPONSE.equals(handlerName)) {
            JsCallback callback = pending.remove(callbackId);
            if (callback != null) {
                callback.onCallBack(data);
            }
            return;
        }
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, answer -> {
            if (callbackId != null && !callbackId.isEmpty()) {
                evaluateJavascript("window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._handleResponse("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer == null ? "" : answer) + ");", null);
            }
        });
    }
}
