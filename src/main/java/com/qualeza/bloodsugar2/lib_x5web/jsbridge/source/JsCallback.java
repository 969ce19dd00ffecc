package com.qualeza.bloodsugar2.lib_x5web.jsbridge.source;

/**
 * The answer channel of one bridge call: respond sends the answer back to the page.
 */
public interface JsCallback extends CallBackFunction {
    default void respond(String data) {
        onCallBack(data);
    }
}
