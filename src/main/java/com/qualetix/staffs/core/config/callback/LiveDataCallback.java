package com.qualetix.staffs.core.config.callback;

import androidx.lifecycle.MutableLiveData;

import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

/**
 * Puts an API call's outcome into a LiveData as a Resource: loading (when asked for) on start,
 * success with the whole response, error with the code and message; ResponseObserver reads it.
 */
public abstract class LiveDataCallback<T> extends BaseCallback<T> {
    @SuppressWarnings("rawtypes")
    private final MutableLiveData liveData;
    private final boolean showLoading;

    @SuppressWarnings("rawtypes")
    public LiveDataCallback(MutableLiveData liveData) {
        this(liveData, false);
    }

    @SuppressWarnings("rawtypes")
    public LiveDataCallback(MutableLiveData liveData, boolean showLoading) {
        this.liveData = liveData;
        this.showLoading = showLoading;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onStart() {
        if (showLoading) {
            liveData.setValue(Resource.loading());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(T response) {
        liveData.setValue(Resource.success(response));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onFail(int code, String message, T response) {
        liveData.setValue(Resource.error(code, message));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable e) {
        liveData.setValue(Resource.error(e.getMessage()));
    }
}
