package com.qualeza.lib.network.callback;

import io.reactivex.disposables.Disposable;

/**
 * ApiObserver routes its results here. getTag supplies the key it registers under.
 */
public interface ApiCallback<T> {

    int getSuccessCode();

    // Same signature as the observer's error callback, so one implementation serves both
    void onError(Throwable throwable);

    void onFailure(int code, String msg, T data);

    void onSuccess(T data);

    void onStart(Disposable disposable);

    String getTag();

}
