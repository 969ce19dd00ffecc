/*
 * LiveData observer base that casts each value to Resource and calls onSuccess with the inner data
 * only when the status is 0. Other statuses are dropped unless a subclass overrides
 * dispatchResult.
 */
package com.qualeza.bloodsugar2.basicres.support;

import androidx.lifecycle.Observer;

import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

/**
 * 请求回调处理
 */
public abstract class SuccessResponseObserver<T> implements Observer {

    @Override
    public void onChanged(Object o) {
        dispatchResult((Resource) o);
    }

    public void dispatchResult(Resource<BasicResponse<T>> response) {
        if (response.getStatus() == 0) {
            onSuccess(response.getData().getData());
        }
    }

    protected abstract void onSuccess(T data);
}
