/*
 * Implements the chat consultation service: a fixed enabled flag, an accept call that only toasts
 * on success, and a paged patient lookup. startConsultation takes its views and LiveData as plain
 * Objects and casts them, so callers must pass a LoadingPage, a SmartRefreshLayout and
 * MutableLiveData of the right element types for the chosen type. Each response is handled on the
 * main thread, where it drives the loading page, the refresh layout's finish calls and one of four
 * LiveData.
 */
package com.qualetix.staffs.core.business.im;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualeza.bloodsugar2.basic.service.service.IMConsultationService;
import com.qualeza.bloodsugar2.basicres.bean.im.ConsultationPatientListBean;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.lib.network.observer.ApiObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Description:会诊/转诊 (J74): the patients a doctor can put up, and accepting a "[会诊消息]" card.
 */
public class IMConsultationServiceImpl implements IMConsultationService {
    @Override
    public void init(Context context) {

    }

    /** Nothing in the app switches consultation off, so a doctor's chat always offers 设置转办. */
    @Override
    public boolean isConsultationEnabled() {
        return true;
    }

    @Override
    public void acceptConsultation(String patientId) {
        // Only success is handled here; nothing in this method reacts to a failed accept.
        ApiServiceProvider.getApiService().acceptConsultation(patientId, null).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BasicResponse<String>>() {
                    @Override
                    public void onSuccess(BasicResponse<String> data) {
                        ToastUtils.showToast("已接受会诊");
                    }
                });
    }

    /**
     * One page of patients, filtered by name, after the row with {@code order}. Type 1 first load (loading page),
     * 2 refresh, 3 load more, 4 filter (loading dialog). Empty pages are not posted: the list screen reads the
     * last row of what it holds after each post.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void startConsultation(int type, Object loadingPage, Object srl, Object firstLive, Object refreshLive, Object moreLive,
                                  Object filterLive, Object loading, String patientName, int pageSize, String order) {
        // The casts happen before the request, so a wrong view type throws at once rather than
        // inside a callback.
        LoadingPage page = (LoadingPage) loadingPage;
        SmartRefreshLayout refresh = (SmartRefreshLayout) srl;
        ApiServiceProvider.getApiService().getConsultationPatientList(patientName, pageSize, order, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BasicResponse<List<ConsultationPatientListBean>>>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Types 2 and 3 signal nothing at start; only the first load shows the
                        // loading page and the filter posts true to loading.
                        if (type == 1) {
                            page.showLoading();
                        } else if (type == 4) {
                            ((MutableLiveData<Boolean>) loading).postValue(true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg, BasicResponse<List<ConsultationPatientListBean>> errorData) {
                        // Each type undoes its own start: type 1 shows a network error, 2 and 3
                        // end the pull with failure, and any other type, including 4, posts false
                        // to loading.
                        if (type == 1) {
                            page.showError(LoadingPage.ErrorType.BAD_NETWORK);
                        } else if (type == 2) {
                            refresh.finishRefresh(false);
                        } else if (type == 3) {
                            refresh.finishLoadMore(false);
                        } else {
                            ((MutableLiveData<Boolean>) loading).postValue(false);
                        }
                    }

                    @Override
                    public void onSuccess(BasicResponse<List<ConsultationPatientListBean>> data) {
                        List<ConsultationPatientListBean> list = data.getData();
                        boolean empty = CollectionUtils.isEmpty(list);
                        if (type == 2) {
                            refresh.finishRefresh(true);
                        }
                        // Example: type 2 with an empty page finishes the refresh, then shows
                        // NO_DATA; type 3 with an empty page leaves the loading page as it is.
                        if (empty && type != 3) {
                            page.showError(LoadingPage.ErrorType.NO_DATA);
                        } else if (!empty) {
                            page.showContent();
                        }
                        // Picks the LiveData by type; any type other than 1, 2 or 3 goes to
                        // filterLive.
                        Object live = type == 1 ? firstLive : type == 2 ? refreshLive : type == 3 ? moreLive : filterLive;
                        // Type 4 posts null for an empty result so the filter screen can clear its
                        // list; the other types post only non-empty pages.
                        if (!empty || type == 4) {
                            ((MutableLiveData<List<ConsultationPatientListBean>>) live).postValue(empty ? null : list);
                        }
                        // A full page suggests more rows: pageSize 20 with 20 rows keeps load-more
                        // open, while 19 rows or an empty page marks no more data.
                        if (!empty && list.size() >= pageSize) {
                            refresh.finishLoadMore();
                        } else {
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }
}
