/*
 * Callbacks for a request's start, a text message and its end.
 */
package com.qualeza.lib.network.callback;

public interface RequestListener {

    void onStart();

    void onMessage(String message);

    void onFinish();

}
