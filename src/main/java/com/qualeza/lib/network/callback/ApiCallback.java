package com.qualeza.lib.network.callback;

import c.a.c.c_2;

/**
 * ApiObserver routes its results here. getTag supplies the key it registers under.
 */
public interface ApiCallback<T> {

    int getSuccessCode();

    // Same signature as the observer's error callback, so one implementation serves both
    void a(Throwable throwable);

    void onFailure(int code, String msg, T data);

    void onSuccess(T data);

    void onStart(c_2 disposable);

    String getTag();

}
