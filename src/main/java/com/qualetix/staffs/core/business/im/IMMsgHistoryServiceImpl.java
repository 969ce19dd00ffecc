/*
 * Requests one page of IM message history and routes the result by mode. Type 1 drives a
 * LoadingPage and posts the first page to initialLiveData. Type 3 posts later pages to
 * loadMoreLiveData. Type 2 ignores both outcomes. The view and LiveData arguments arrive as Object
 * and are cast inside the callbacks, so the caller must pass the matching types for the mode it
 * uses.
 */
package com.qualetix.staffs.core.business.im;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualeza.bloodsugar2.basic.service.service.IMMsgHistoryService;
import com.qualeza.bloodsugar2.basicres.bean.im.MessageHistoryBean;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.lib.network.observer.ApiObserver;

public class IMMsgHistoryServiceImpl implements IMMsgHistoryService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void openMsgHistory(int type, Object loadingPage, String userId, String contactId, String keyword, String contentType, String imTime, String pageSize, int queryType, Object initialLiveData, Object loadMoreLiveData) {

        ApiObserver<BasicResponse<MessageHistoryBean>> apiObserver = new ApiObserver<BasicResponse<MessageHistoryBean>>() {
            @Override
            public void onStart(Disposable d) {
                // Only mode 1 shows a loading state; modes 2 and 3 start silently.
                if (type == 1) {
                    ((LoadingPage) loadingPage).showLoading();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg, BasicResponse errorData) {
                switch (type) {
                    case 1:
                        ((LoadingPage) loadingPage).showError(LoadingPage.ErrorType.BAD_NETWORK);
                        break;
                    case 2:
                        break;
                    case 3:
                        ((MutableLiveData) loadMoreLiveData).postValue(null);
                        break;
                }
            }

            @Override
            public void onSuccess(BasicResponse<MessageHistoryBean> data) {
                switch (type) {
                    case 1:
                        // An empty first page shows the no-data state and leaves initialLiveData
                        // untouched, so observers receive nothing.
                        if (CollectionUtils.isEmpty(data.getData())) {
                            ((LoadingPage) loadingPage).showError(LoadingPage.ErrorType.NO_DATA);
                            return;
                        }
                        ((LoadingPage) loadingPage).showContent();
                        ((MutableLiveData) initialLiveData).postValue(data.getData());
                        break;
                    case 2:
                        break;
                    case 3:
                        // An empty later page posts nothing at all, so a load-more observer gets
                        // no signal in that case.
                        if (CollectionUtils.isEmpty(data.getData())) {
                            return;
                        }
                        ((MutableLiveData) loadMoreLiveData).postValue(data.getData());
                        break;
                }
            }
        };
        // All filter and paging values pass straight through to the API, and callbacks run on the
        // main thread because they touch views.
        ApiServiceProvider.getApiService().getMessageHistory(
                userId,
                contactId,
                keyword,
                contentType,
                imTime,
                pageSize,
                queryType,
                null
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(apiObserver);
    }

}
