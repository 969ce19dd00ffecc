package com.qualeza.bloodsugar2.basicres.support;

import androidx.lifecycle.Observer;

import com.qualeza.bloodsugar2.basicres.data.base.BasicListResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

import java.util.List;

/**
 * 请求回调处理
 */
public abstract class ListResponseObserver<T> implements Observer {

    @Override
    public void onChanged(Object o) {
        dispatchResult((Resource) o);
    }

    /**
     * Same status mapping as ResponseObserver: 2 (loading) goes to onLoading, 0 to onSuccess with the inner
     * list, 1 to onError, and others are ignored.
     */
    public void dispatchResult(Resource<BasicListResponse<T>> response) {
        if (response.getStatus() == 2) {
            BasicListResponse<T> baseResponse = response.getData();
            onLoading(baseResponse);
        } else if (response.getStatus() == 0) {
            // Status 0 requires getData() to be non-null, or this throws.
            onSuccess(response.getData().getData());
        } else if (response.getStatus() == 1) {
            onError(response.getMessage());
        }
    }

    protected abstract void onLoading(BasicListResponse<T> baseResponse);

    protected abstract void onError(String msg);

    protected abstract void onSuccess(List<T> data);
}
