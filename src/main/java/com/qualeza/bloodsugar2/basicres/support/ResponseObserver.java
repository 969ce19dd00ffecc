package com.qualeza.bloodsugar2.basicres.support;

import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

/**
 * 请求回调处理
 */
public abstract class ResponseObserver<T> extends SuccessResponseObserver<T> {

    @Override
    public void onChanged(Object o) {
        dispatchResult((Resource) o);
    }

    @Override
    public void dispatchResult(Resource<BasicResponse<T>> response) {
        // Status 2 (loading) hands the response body to onLoading, 0 unwraps the inner data for
        // onSuccess, and 1 passes the message to onError. Any other status is dropped.
        if (response.getStatus() == 2) {
            BasicResponse<T> baseResponse = response.getData();
            onLoading(baseResponse);
        } else if (response.getStatus() == 0) {
            onSuccess(response.getData().getData());
        } else if (response.getStatus() == 1) {
            onError(response.getMessage());
        }
    }

    protected abstract void onLoading(BasicResponse<T> baseResponse);

    protected abstract void onError(String msg);
}
