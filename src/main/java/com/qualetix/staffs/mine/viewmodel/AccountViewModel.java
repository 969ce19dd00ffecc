/*
 * Issues account requests through the shared API service and publishes the results as LiveData,
 * observing responses on the main thread. updateInfo routes its response through the base class's
 * requestWithLoadingFlag into data. fetchState reports progress as loading flags plus a
 * RequestParams type code in loadingState, and fetchMessage posts the response payload into
 * message. Every request passes the view model's tag.
 */
package com.qualetix.staffs.mine.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.RequestParams;
import com.qualeza.lib.network.observer.ApiObserver;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AccountViewModel extends BaseViewModel {

    /**
     * Type codes set by fetchState: 1 on start, 0 on success, -1 on a failure response and -2 on a
     * thrown error.
     */
    public final MutableLiveData<RequestParams> loadingState = new MutableLiveData<>();

    public final MutableLiveData<String> message = new MutableLiveData<>();

    public final MutableLiveData<JSONObject> data = new MutableLiveData<>();

    public void updateInfo(String key, String value) {
        // The response lands in data through the base-class observer that requestWithLoadingFlag
        // builds.
        ApiServiceProvider.getApiService().updateAccount(key, value, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestWithLoadingFlag(true, data));
    }

    public void fetchState() {
        ApiServiceProvider.getApiService().getState(tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BasicResponse<JSONObject>>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The super call keeps ApiObserver's own handling of the disposable before
                        // the loading flags are posted.
                        super.onStart(disposable);
                        loading.postValue(true);
                        loadingState.postValue(new RequestParams().setType(1));
                    }

                    @Override
                    public void onSuccess(BasicResponse<JSONObject> data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void onFailure(int errorType, String msg, BasicResponse<JSONObject> data) {
                        handleFailure(errorType, msg, data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Throwables end loading with code -2; the base onFailure handling is not
                        // involved on this path.
                        loading.postValue(false);
                        loadingState.postValue(new RequestParams().setType(-2));
                    }

                    public void handleSuccess(BasicResponse<JSONObject> data) {
                        loading.postValue(false);
                        loadingState.postValue(new RequestParams().setType(0));
                    }

                    public void handleFailure(int errorType, String msg, BasicResponse<JSONObject> data) {
                        // Unlike the error path, this path runs the base failure handling first
                        // and then ends loading with code -1.
                        super.onFailure(errorType, msg, data);
                        loading.postValue(false);
                        loadingState.postValue(new RequestParams().setType(-1));
                    }
                });
    }

    public void fetchMessage() {
        // Only onSuccess is overridden here, so message is posted only on success and no loading
        // flags are touched.
        ApiServiceProvider.getApiService().getMessage(tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BasicResponse<String>>() {
                    @Override
                    public void onSuccess(BasicResponse<String> data) {
                        handleMessage(data);
                    }

                    public void handleMessage(BasicResponse<String> data) {
                        // postValue hands the value over asynchronously; if several posts arrive
                        // before the main thread runs, observers may see only the latest one.
                        message.postValue(data.getData());
                    }
                });
    }

}
