/*
 * Loads product data for the chat's product screens: the platform list and a chosen platform's
 * products both go through one generic load helper. The helper subscribes on the main thread and,
 * depending on loadType, drives the LoadingPage and SmartRefreshLayout passed in as Objects, then
 * posts the list to one of two MutableLiveData.
 */
package com.qualetix.staffs.core.business.im;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualeza.bloodsugar2.basic.service.service.IMProductService;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.lib.network.observer.ApiObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Description:聊天中推荐产品 (J73): the platform list and each platform's products.
 */
public class IMProductServiceImpl implements IMProductService {
    @Override
    public void init(Context context) {

    }

    /** Nothing in the app switches products off, so a doctor's chat always offers 产品推荐. */
    @Override
    public boolean isProductEnabled() {
        return true;
    }

    /** The products of {@code platform}: loadType 1 first load (fills firstLive), 2 refresh (fills refreshLive). */
    @Override
    public void openProductDetail(String platform, int loadType, Object loadingPage, Object srl, Object firstLive, Object refreshLive) {
        // The second request argument is passed as null here and in openProductList.
        load(ApiServiceProvider.getApiService().getProductList(platform, null), loadType, loadingPage, srl, firstLive, refreshLive);
    }

    /** The platforms: loadType 1 first load (fills firstLive), 2 refresh (fills refreshLive). */
    @Override
    public void openProductList(int loadType, Object loadingPage, Object srl, Object firstLive, Object refreshLive) {
        load(ApiServiceProvider.getApiService().getProductPlatformList(null), loadType, loadingPage, srl, firstLive, refreshLive);
    }

    /** A first load goes through the loading page (loading, error, no data); a refresh ends the pull-down. */
    @SuppressWarnings("unchecked")
    private static <T> void load(Observable<BasicResponse<List<T>>> request, int loadType, Object loadingPage, Object srl,
                                 Object firstLive, Object refreshLive) {
        // Generic over the element type, so both requests share the same state handling; the
        // unchecked casts rely on callers passing a LoadingPage, a SmartRefreshLayout and a
        // MutableLiveData of List<T>.
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BasicResponse<List<T>>>() {
            @Override
            public void onStart(Disposable d) {
                // Only a first load shows the loading state; a refresh changes nothing at start.
                if (loadType == 1) {
                    ((LoadingPage) loadingPage).showLoading();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg, BasicResponse<List<T>> errorData) {
                // Any loadType other than 1 is handled as a refresh, so 3, for example, also ends
                // the pull-down with failure.
                if (loadType == 1) {
                    ((LoadingPage) loadingPage).showError(LoadingPage.ErrorType.BAD_NETWORK);
                } else {
                    ((SmartRefreshLayout) srl).finishRefresh(false);
                }
            }

            @Override
            public void onSuccess(BasicResponse<List<T>> data) {
                if (loadType != 1) {
                    ((SmartRefreshLayout) srl).finishRefresh(true);
                }
                // An empty or null list shows NO_DATA for every loadType, even a refresh, and
                // posts nothing, so the LiveData keeps its previous list.
                if (CollectionUtils.isEmpty(data.getData())) {
                    ((LoadingPage) loadingPage).showError(LoadingPage.ErrorType.NO_DATA);
                    return;
                }
                ((LoadingPage) loadingPage).showContent();
                ((MutableLiveData<List<T>>) (loadType == 1 ? firstLive : refreshLive)).postValue(data.getData());
            }
        });
    }
}
