/*
 * Turns each value an RxJava stream emits into a success or failure callback by comparing its
 * ApiResponse code with getSuccessCode. Stream errors become onFailure with code 0 and no data.
 * Subclasses override only the callbacks they need; the callback defaults do nothing.
 */
package com.qualeza.lib.network.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.qualeza.lib.network.callback.ApiCallback;
import com.qualeza.lib.network.callback.ApiResponse;
import com.qualeza.lib.network.lifecycle.CallbackRegistryImpl;

public abstract class ApiObserver<T> implements Observer<T>, ApiCallback<T> {

    @Override
    public final void onSubscribe(Disposable disposable) {
        // With the default null tag the registry skips the disposable, so only observers that
        // override getTag can be cancelled by tag.
        CallbackRegistryImpl.getInstance().register(getTag(), disposable);
        onStart(disposable);
    }

    @Override
    public void onNext(T bean) {
        // Values that are not an ApiResponse reach no callback.
        if (bean instanceof ApiResponse) {
            ApiResponse<T> apiResponse = (ApiResponse<T>) bean;
            dispatchResult(bean, apiResponse.getCode(), apiResponse.getMessage());
        }
    }

    private void dispatchResult(T bean, int code, String message) {
        if (code != getSuccessCode()) {
            // Never null: Kotlin observers declare the message as a non-null String.
            onFailure(code, message == null ? "" : message, bean);
        } else {
            onSuccess(bean);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        onFailure(0, throwable.getMessage() == null ? "" : throwable.getMessage(), null);
    }

    @Override
    public int getSuccessCode() {
        return 0;
    }

    @Override
    public void onFailure(int code, String msg, T data) {
    }

    @Override
    public void onSuccess(T data) {

    }


    @Override
    public void onStart(Disposable disposable) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public String getTag() {
        return null;
    }
}
