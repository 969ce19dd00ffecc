package com.qualeza.bloodsugar2.lib_x5web.jsbridge.source;

/**
 * Handles one named call from the page; answers through the callback.
 */
public interface BridgeHandler {
    void handler(String data, JsCallback function);
}
