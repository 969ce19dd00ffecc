package com.qualeza.bloodsugar2.lib_x5web.jsbridge.source;

/**
 * Receives the answer of the other side of the JS bridge.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
