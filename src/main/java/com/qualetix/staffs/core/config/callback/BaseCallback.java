package com.qualetix.staffs.core.config.callback;

import com.qualeza.lib.network.callback.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An API call's outcome in four steps: onStart when subscribed, then onSuccess for an answer with
 * code 0, onFail for any other code, onError when the call itself failed.
 */
public abstract class BaseCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(T response) {
        if (response instanceof ApiResponse && ((ApiResponse<?>) response).getCode() != 0) {
            ApiResponse<?> api = (ApiResponse<?>) response;
            onFail(api.getCode(), api.getMessage(), response);
        } else {
            onSuccess(response);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    protected void onStart() {
    }

    protected void onSuccess(T response) {
    }

    protected void onFail(int code, String message, T response) {
    }
}
