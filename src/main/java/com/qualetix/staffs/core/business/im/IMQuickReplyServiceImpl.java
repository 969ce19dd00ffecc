/*
 * Loads, saves and sends quick-reply templates through the API service, reporting back through
 * views and LiveData passed in as Object. openQuickReply handles three modes: 1 is an initial load
 * on a LoadingPage, 2 is pull-to-refresh, and 3 is load-more. After a successful response it calls
 * updateLoadState to set whether the refresh layout can load more. saveQuickReply and
 * sendQuickReply publish a string status to a LiveData: "0" when the request starts, "1" on
 * success and "-1" on failure.
 */
package com.qualetix.staffs.core.business.im;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.qualetix.staffs.core.ApiServiceProvider;
import com.qualeza.bloodsugar2.basic.service.service.IMQuickReplyService;
import com.qualeza.bloodsugar2.basicres.bean.im.Content;
import com.qualeza.bloodsugar2.basicres.bean.im.QuickReplyBean;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.NumberUtils;
import com.qualeza.lib.network.observer.ApiObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class IMQuickReplyServiceImpl implements IMQuickReplyService {
    @Override
    public void init(Context context) {

    }

    /**
     * Mode 1 uses loadingPage and initialLiveData, mode 2 uses loadingPage and refreshLiveData,
     * and mode 3 uses loadMoreLiveData. Every successful response also casts smartRefreshLayout,
     * so all modes need it.
     */
    @Override
    public void openQuickReply(int type, Object loadingPage, Object smartRefreshLayout, Object initialLiveData,
                               Object refreshLiveData, Object loadMoreLiveData, String userId, String pageSize) {
        ApiObserver<BasicResponse<QuickReplyBean>> apiObserver = new ApiObserver<BasicResponse<QuickReplyBean>>() {
            @Override
            public void onStart(Disposable d) {
                // Only the initial load shows the full-page loading state; refresh and load-more
                // rely on the refresh layout's own header and footer.
                if (type == 1) {
                    ((LoadingPage) loadingPage).showLoading();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg, BasicResponse errorData) {
                // Failures end the refresh or load-more animation with a failed flag, while mode 1
                // shows the bad-network state instead.
                switch (type) {
                    case 1:
                        ((LoadingPage) loadingPage).showError(LoadingPage.ErrorType.BAD_NETWORK);
                        break;
                    case 2:
                        ((SmartRefreshLayout) smartRefreshLayout).finishRefresh(false);
                        break;
                    case 3:
                        ((SmartRefreshLayout) smartRefreshLayout).finishLoadMore(false);
                        break;
                }
            }

            @Override
            public void onSuccess(BasicResponse<QuickReplyBean> data) {
                switch (type) {
                    case 1:
                        // data.getData() is dereferenced without a check here and again after the
                        // switch.
                        if (CollectionUtils.isEmpty(data.getData().getContent())) {
                            ((LoadingPage) loadingPage).showError(LoadingPage.ErrorType.NO_DATA);
                        } else {
                            ((LoadingPage) loadingPage).showContent();
                            ((MutableLiveData) initialLiveData).postValue(data.getData());
                        }
                        break;
                    case 2:
                        ((SmartRefreshLayout) smartRefreshLayout).finishRefresh(true);
                        // The refresh header is closed first, then the page swaps between no-data
                        // and content like the initial load, posting to refreshLiveData instead.
                        if (CollectionUtils.isEmpty(data.getData().getContent())) {
                            ((LoadingPage) loadingPage).showError(LoadingPage.ErrorType.NO_DATA);
                        } else {
                            ((LoadingPage) loadingPage).showContent();
                            ((MutableLiveData) refreshLiveData).postValue(data.getData());
                        }
                        break;
                    // Mode 3 leaves loadMoreLiveData unchanged when the page is empty.
                    case 3:
                        if (!CollectionUtils.isEmpty(data.getData().getContent())) {
                            ((MutableLiveData) loadMoreLiveData).postValue(data.getData());
                        }
                        break;
                }
                // This runs after the switch for every mode, including mode 1 and an empty page,
                // so the footer state always follows the latest response.
                updateLoadState(data.getData().getContent(), (SmartRefreshLayout) smartRefreshLayout, pageSize);
            }
        };
        ApiServiceProvider.getApiService().getQuickReplyList(
                userId,
                pageSize,
                null
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(apiObserver);
    }

    // A full page means more data may follow
    private boolean updateLoadState(List<Content> list, SmartRefreshLayout smartRefreshLayout, String pageSize) {
        // Example with pageSize "20": a list of 20 items calls finishLoadMore and returns true,
        // while 19 items or an empty list mark no more data and return false.
        if (!CollectionUtils.isEmpty(list) && list.size() >= NumberUtils.parseIntSafe(pageSize)) {
            smartRefreshLayout.finishLoadMore();
            return true;
        }
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
        return false;
    }

    @Override
    public void saveQuickReply(String desLangType, String title, String inputCont, Object saveQuickReplyLiveData) {
        ApiObserver<BasicResponse<String>> apiObserver = new ApiObserver<BasicResponse<String>>() {
            // "0" marks the request as in progress before any response arrives.
            @Override
            public void onStart(Disposable d) {
                ((MutableLiveData) saveQuickReplyLiveData).postValue("0");
            }

            @Override
            public void onFailure(int code, String errorMsg, BasicResponse errorData) {
                ((MutableLiveData) saveQuickReplyLiveData).postValue("-1");
            }

            @Override
            public void onSuccess(BasicResponse<String> data) {
                ((MutableLiveData) saveQuickReplyLiveData).postValue("1");
            }
        };
        // The three fields go to the API unchanged, with no checks on them here.
        ApiServiceProvider.getApiService().saveQuickReply(
                desLangType,
                title,
                inputCont,
                null
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(apiObserver);
    }

    /**
     * This uses the same "0", "-1", "1" status protocol as saveQuickReply and identifies the reply
     * only by contentId.
     */
    @Override
    public void sendQuickReply(String contentId, Object sendQuickReplyLiveData) {
        ApiObserver<BasicResponse<String>> apiObserver = new ApiObserver<BasicResponse<String>>() {
            @Override
            public void onStart(Disposable d) {
                ((MutableLiveData) sendQuickReplyLiveData).postValue("0");
            }

            @Override
            public void onFailure(int code, String errorMsg, BasicResponse errorData) {
                ((MutableLiveData) sendQuickReplyLiveData).postValue("-1");
            }

            @Override
            public void onSuccess(BasicResponse<String> data) {
                ((MutableLiveData) sendQuickReplyLiveData).postValue("1");
            }
        };
        ApiServiceProvider.getApiService().sendQuickReply(
                contentId,
                null
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(apiObserver);
    }
}
