/*
 * Backs the new-patient-online screen with a count request and a list request that has three load
 * modes. loadNewPatientOnlineList sends status, lastTime and pageSize. Its observer then updates
 * the passed LoadingPage and SmartRefreshLayout and posts the page to firstLoadData, refreshData
 * or loadMoreData, depending on loadType. After every successful page, checkHasMoreData compares
 * the row count with pageSize to decide whether load-more stays open. Results are observed on the
 * Android main thread before these views are touched.
 */
package com.qualetix.staffs.mission.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.mission.NewPatientOnlineBean
import com.qualetix.staffs.core.bean.mission.NewPatientOnlineListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class NewPatientOnlineViewModel : BaseViewModel() {

    var status = ""
    /**
     * Read on every list request together with status. This class never reassigns it.
     */
    var lastTime = ""
    /**
     * Serves as both the page length sent with the request and the cut-off for hasMore.
     */
    private var pageSize = 20

    val apiCount = MutableLiveData<NewPatientOnlineBean>()
    fun loadCount() {
        ApiServiceProvider.getApiService()
            .getNewPatientOnlineCount(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestData(apiCount))
    }

    val firstLoadData = MutableLiveData<List<NewPatientOnlineListBean>>()
    val refreshData = MutableLiveData<List<NewPatientOnlineListBean>>()
    val loadMoreData = MutableLiveData<List<NewPatientOnlineListBean>>()

    /**
     * 获取新上线患者列表
     * @param loadType 加载方式 1: 首次加载; 2: 下拉刷新; 3: 加载更多
     */
    fun loadNewPatientOnlineList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        // Built per call so that the callbacks capture this request's loadType and views.
        val requestObserver = object : ApiObserver<BasicResponse<List<NewPatientOnlineListBean>>>() {
            override fun onStart(d: Disposable?) {
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            override fun onFailure(
                code: Int,
                msg: String,
                response: BasicResponse<List<NewPatientOnlineListBean>>?
            ) {
                // A failure on load type 1 replaces the whole page with a network error. Types 2
                // and 3 just end their gesture as failed.
                when (loadType) {
                    1 -> {
                        loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    }
                    2 -> {
                        srl.finishRefresh(false)
                    }
                    3 -> {
                        srl.finishLoadMore(false)
                    }
                }
            }

            override fun onSuccess(response: BasicResponse<List<NewPatientOnlineListBean>>?) {
                when (loadType) {
                    1 -> {
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            firstLoadData.postValue(response?.data)
                        }
                    }
                    2 -> {
                        // Finishing the refresh first means an empty refresh still stops the
                        // spinner while the page shows the no-data state.
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            refreshData.postValue(response?.data)
                        }
                    }
                    3 -> {
                        // An empty load-more page posts nothing, so the list already shown is not
                        // cleared.
                        if (!CollectionUtils.isEmpty(response?.data)) {
                            loadMoreData.postValue(response?.data)
                        }
                    }
                }

                // Applies to all load types: 8 rows closes load-more with no more data, while 20
                // rows keeps it open.
                checkHasMoreData(response?.data, srl)
            }
        }

        ApiServiceProvider.getApiService()
            .getNewPatientOnlineList(status, lastTime, pageSize, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestObserver)
    }

    /**
     * 校验是否还有更多数据
     */
    private fun checkHasMoreData(list: List<NewPatientOnlineListBean>?, layout: SmartRefreshLayout): Boolean {
        // Null, empty, or fewer than pageSize rows count as the last page. For example, 19 rows
        // against a pageSize of 20 gives false.
        val hasMore = !CollectionUtils.isEmpty(list) && (list?.size ?: 0) >= pageSize
        if (hasMore) {
            layout.finishLoadMore()
        } else {
            layout.finishLoadMoreWithNoMoreData()
        }
        return hasMore
    }
}
