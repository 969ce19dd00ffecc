/*
 * Base view model that turns network callbacks into LiveData. Each request method returns an
 * ApiObserver whose callbacks either toggle loading, which the page bases map to a dialog, or step
 * loadState through loading, empty, success and failed. The response data is posted to the
 * caller's LiveData or handed to a SuccessCallback. The page sets tag, and onCleared passes it to
 * HttpUtil.cancelByTag. Every write uses postValue, so several values posted before the main
 * thread runs collapse into the last one.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.qualeza.lib.network.callback.ApiResponse;
import com.qualeza.lib.network.observer.ApiObserver;
import com.qualeza.lib.network.util.HttpUtil;

public class BaseViewModel extends ViewModel {
    /**
     * 视图模型的标识, 由页面设置, 用于取消请求
     */
    public String tag = "";

    /**
     * Values for loadState, posted only by requestChecked; this numbering differs from that of
     * Resource and RequestParams.
     */
    protected final int stateLoading = 1;
    protected final int stateFailed = -1;
    protected final int stateEmpty = 2;
    protected final int stateSuccess = 0;
    protected final int stateIdle = 3;
    public final MutableLiveData<Integer> loadState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Same object as loading, so posting to either reaches observers of both.
     */
    @Deprecated
    public final MutableLiveData<Boolean> loadingCompat = loading;
    public final MutableLiveData<String> toast = new MutableLiveData<>();

    @Deprecated
    public final MutableLiveData<String> toastCompat = toast;

    @Deprecated
    protected <D, T extends ApiResponse<D>> ApiObserver<T> requestLegacy(boolean quiet, final MutableLiveData<D> liveData) {
        return requestWithLoadingFlag(quiet, liveData);
    }

    /**
     * Sends no loading signal; on success the response data, even null, goes to liveData, and
     * failures post nothing.
     */
    protected <D, T extends ApiResponse<D>> ApiObserver<T> requestData(final MutableLiveData<D> liveData) {
        return requestInternal(false, false, new SuccessCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (liveData != null) {
                    liveData.postValue(response.getData());
                }
            }
        });
    }

    protected <D, T extends ApiResponse<D>> ApiObserver<T> requestCallback(SuccessCallback<T> callback) {
        return requestInternal(false, false, callback);
    }

    /**
     * Only null data counts as empty.
     */
    protected <DATA, RESP extends ApiResponse<DATA>> ApiObserver<RESP> requestWithEmptyCheck(final MutableLiveData<DATA> liveData) {
        return requestChecked(liveData, new DataChecker<DATA>() {
            @Override
            public boolean isEmpty(DATA data) {
                return data == null;
            }
        });
    }

    protected <DATA, RESP extends ApiResponse<DATA>> ApiObserver<RESP> requestChecked(final MutableLiveData<DATA> liveData,
                                                                                      final DataChecker<DATA> checker) {
        return new ApiObserver<RESP>() {
            @Override
            public void onStart(io.reactivex.disposables.Disposable disposable) {
                /* 正在加载数据 */
                loadState.postValue(stateLoading);
            }

            @Override
            public void onSuccess(RESP response) {
                DATA data;
                // For an empty result the data is not posted, so observers of liveData keep their
                // previous value while loadState becomes stateEmpty.
                if (checker.isEmpty((data = response.getData()))) {
                    loadState.postValue(stateEmpty);
                } else {
                    if (liveData != null) {
                        liveData.postValue(data);
                    }
                    loadState.postValue(stateSuccess);
                }
            }

            @Override
            public void onFailure(int code, String msg, RESP data) {
                loadState.postValue(stateFailed);
            }

            @Override
            public void onError(Throwable e) {
                loadState.postValue(stateFailed);
            }
        };
    }

    /**
     * Posts true at start and false on success, so the page bases show the dialog and then close
     * it animated.
     */
    protected <D, T extends ApiResponse<D>> ApiObserver<T> requestQuiet(MutableLiveData<D> liveData) {
        return requestWithLoadingFlag(false, liveData);
    }

    protected <D, T extends ApiResponse<D>> ApiObserver<T> requestWithLoadingFlag(boolean loadingLast, final MutableLiveData<D> liveData) {
        return requestInternal(true, loadingLast, new SuccessCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (liveData != null) {
                    liveData.postValue(response.getData());
                }
            }
        });
    }

    protected <D, T extends ApiResponse<D>> ApiObserver<T> requestWithLoading(SuccessCallback<T> callback) {
        return requestInternal(true, false, callback);
    }

    /**
     * loadingLast is unboxed when passed on, so a null value throws NullPointerException.
     */
    protected <D, T extends ApiResponse<D>> ApiObserver<T> requestWithOptionalLoading(Boolean loadingLast, SuccessCallback<T> callback) {
        return requestInternal(true, loadingLast, callback);
    }


    @Override
    protected void onCleared() {
        /* 页面销毁时取消请求 */
        HttpUtil.cancelByTag(tag);
        super.onCleared();
    }

    /**
     * Core observer factory. With loading true and loadingLast true, onStart posts true, then
     * onSuccess posts null and calls the callback; with loadingLast false the success post is
     * false instead. With loading false the loading LiveData is never touched. When loading is
     * set, failures and errors post false, and they never call the callback.
     */
    private <D, T extends ApiResponse<D>> ApiObserver<T> requestInternal(final boolean loading, final boolean loadingLast,
                                                                         final SuccessCallback<T> callback) {
        return new ApiObserver<T>() {

            @Override
            public void onStart(io.reactivex.disposables.Disposable disposable) {
                if (loading) {
                    /* 显示对话框 */
                    BaseViewModel.this.loading.postValue(true);
                }
            }

            @Override
            public void onSuccess(T response) {
                if (loading) {
                    /* 隐藏对话框 */
                    BaseViewModel.this.loading.postValue(loadingLast ? null : false);
                }

                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String message, T data) {
                if (loading) {
                    BaseViewModel.this.loading.postValue(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (loading) {
                    BaseViewModel.this.loading.postValue(false);
                }
            }
        };
    }

    /**
     * Receives the whole response on success; it is not called on failure or error.
     */
    public interface SuccessCallback<T> {
        void onSuccess(T response);
    }

    /**
     * isEmpty returning true sends the result to stateEmpty instead of posting the data.
     */
    protected interface DataChecker<DATA> {
        boolean isEmpty(DATA data);
    }


}
