/*
 * Fetches one doctor's detail and statistics from the API and hands them to the screen through
 * LiveData. loadDetail moves a LoadingPage through its loading, content and error states and posts
 * the detail bean only when the response carries data. loadStatistics passes its stream to the
 * base class helper requestWithLoadingFlag, which feeds statisticsLiveData. Both requests carry
 * the inherited tag and deliver results on the Android main thread.
 */
package com.qualetix.staffs.contact.doctor;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualetix.staffs.core.bean.contact.doctor.DoctorDetailBean;
import com.qualetix.staffs.core.bean.contact.doctor.DoctorDetailStatisticsBean;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;
import com.qualeza.lib.network.observer.ApiObserver;

public class DoctorDetailViewModel extends BaseViewModel {
    /**
     * Set only after a successful response whose data is not empty, so a failed or empty load
     * leaves the last value in place.
     */
    public final MutableLiveData<DoctorDetailBean> detailLiveData = new MutableLiveData<>();
    public final MutableLiveData<DoctorDetailStatisticsBean> statisticsLiveData = new MutableLiveData<>();

    public int pageIndex = 1;
    public int pageSize = 20;

    /**
     * 加载详情
     */
    public void loadDetail(final LoadingPage page, String doctorId) {
        ApiServiceProvider
                .getApiService()
                .getDoctorDetail(doctorId, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailObserver(page));
    }

    /**
     * The observer captures the given page, so each request updates the page that started it.
     */
    private Observer<? super BasicResponse<DoctorDetailBean>> detailObserver(final LoadingPage page) {
        return new ApiObserver() {

            @Override
            public void onStart(Disposable networkDisposable) {
                // Shows the loading state as soon as the subscription starts, before any response
                // arrives.
                page.showLoading();
            }

            @Override
            public void onFailure(int errCode, String errMsg, Object data) {
                // ApiObserver hands the payload over as Object, so it is cast to the detail
                // response type before the typed handler runs.
                onFailureResponse(errCode, errMsg, (BasicResponse<DoctorDetailBean>) data);
            }

            @Override
            public void onSuccess(Object response) {
                onSuccessResponse((BasicResponse<DoctorDetailBean>) response);
            }

            public void onSuccessResponse(BasicResponse<DoctorDetailBean> response) {
                // When CollectionUtils reports the data empty, the page shows NO_DATA and
                // detailLiveData is not touched.
                if (CollectionUtils.isEmpty(response.getData())) {
                    page.showError(LoadingPage.ErrorType.NO_DATA);
                } else {
                    page.showContent();
                    detailLiveData.postValue(response.getData());
                }
            }

            public void onFailureResponse(int errCode, String errMsg, BasicResponse<DoctorDetailBean> response) {
                // Every failure is shown as BAD_NETWORK, whatever errCode and errMsg hold.
                page.showError(LoadingPage.ErrorType.BAD_NETWORK);
            }
        };
    }

    /**
     * params is forwarded unchanged, and true is passed as the loading flag to the base helper
     * that writes into statisticsLiveData.
     */
    public void loadStatistics(final LoadingPage page, String doctorId, String params) {
        ApiServiceProvider
                .getApiService()
                .getDoctorStatistics(doctorId, params, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestWithLoadingFlag(true, statisticsLiveData));
    }

}
