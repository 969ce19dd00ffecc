/*
 * Loads and submits user information. Each request is relayed through a per-call MutableLiveData
 * that LiveDataCallback fills, and a ResponseObserver bound to the caller's LifecycleOwner reads
 * it. Outcomes are republished as pageState, userInfo, errorMessage and the base loading flag, the
 * last only when isVisibleLoadingUI is true. Each call builds a fresh observer chain, so repeated
 * calls add independent observers tied to the owner's lifecycle. The ID-card methods simply
 * delegate to the generic fetch and submit.
 */
package com.qualetix.staffs.mine.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.bean.UserBean;
import com.qualetix.staffs.core.config.callback.LiveDataCallback;
import com.qualeza.bloodsugar2.basicres.support.ResponseObserver;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserInfoViewModel extends BaseViewModel {
    public final MutableLiveData<LoadingPage.ErrorType> pageState = new MutableLiveData<>();
    public final MutableLiveData<UserBean> userInfo = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * 请求用户信息
     */
    public void fetchUserInfo(LifecycleOwner owner, boolean isVisibleLoadingUI) {
        // A new holder per call keeps one request's states apart from another's; it delivers to
        // its observer only while owner is at least started.
        MutableLiveData<BasicResponse<UserBean>> previousResult = new MutableLiveData<>();
        ApiServiceProvider.getApiService().getUserInfo(tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<UserBean>>(previousResult) {
                });

        // Registering after subscribe still works, because LiveData hands its latest value to a
        // newly active observer.
        previousResult.observe(owner, new ResponseObserver<UserBean>() {
            @Override
            protected void onLoading(BasicResponse<UserBean> srcResponse) {
                if (isVisibleLoadingUI) {
                    loading.postValue(true);
                }
            }

            @Override
            protected void onError(String errorMessage) {
                if (isVisibleLoadingUI) {
                    loading.postValue(false);
                }
                // Every error is reported as BAD_NETWORK, whatever errorMessage contains.
                pageState.postValue(LoadingPage.ErrorType.BAD_NETWORK);
            }

            @Override
            protected void onSuccess(UserBean data) {
                if (isVisibleLoadingUI) {
                    loading.postValue(false);
                }
                // When CollectionUtils judges the data empty, NO_DATA is posted and userInfo keeps
                // its previous value.
                if (CollectionUtils.isEmpty(data)) {
                    pageState.postValue(LoadingPage.ErrorType.NO_DATA);
                    return;
                }
                userInfo.postValue(data);
            }
        });
    }

    /**
     * 请求提交数据
     */
    public void submitRequest(LifecycleOwner owner, boolean isVisibleLoadingUI, int userType, String publicNo) {
        MutableLiveData<BasicResponse<String>> previousResult = new MutableLiveData<>();
        ApiServiceProvider.getApiService().submitRequest(userType, publicNo, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataCallback<BasicResponse<String>>(previousResult, isVisibleLoadingUI) {
                });

        previousResult.observe(owner, new ResponseObserver<String>() {
            @Override
            protected void onSuccess(String data) {
                // The success payload is a text message, published through errorMessage for the
                // view to show.
                showMessage(data);
            }

            @Override
            protected void onLoading(BasicResponse<String> srcResponse) {
                if (isVisibleLoadingUI) {
                    loading.postValue(true);
                }
            }

            @Override
            protected void onError(String errorMessage) {
                // Errors only end loading; no page state or message is posted.
                if (isVisibleLoadingUI) {
                    loading.postValue(false);
                }
            }

            protected void showMessage(String data) {
                if (isVisibleLoadingUI) {
                    // Posts a null Boolean instead of false, so observers of loading must accept
                    // null.
                    loading.postValue((Boolean) null);
                }
                errorMessage.postValue(data);
            }
        });
    }

    /** The ID-card screen loads the current number from the user info. */
    public void loadIdCard(LifecycleOwner owner, boolean isVisibleLoadingUI) {
        fetchUserInfo(owner, isVisibleLoadingUI);
    }

    /** The ID-card screen submits the chosen type and number. */
    public void submitIdCard(LifecycleOwner owner, boolean isVisibleLoadingUI, int identityType, String idNumber) {
        // identityType is sent as the userType argument and idNumber as the publicNo argument.
        submitRequest(owner, isVisibleLoadingUI, identityType, idNumber);
    }
}
