/*
 * Serves the intractable-patient screen: it fetches a count into apiCount, pages the patient list
 * into three LiveData streams chosen by load type, and submits the handling of one patient task
 * into apiHandle. loadIntractablePatientList builds an observer that drives the passed LoadingPage
 * and SmartRefreshLayout directly, then posts the page to firstLoadData, refreshData or
 * loadMoreData. The UI watches the stream that matches its action. Each request's result is
 * observed on the Android main thread before any view is touched. status and lastValue are read
 * when the request is built, so they must hold the wanted values before each list call.
 */
package com.qualetix.staffs.mission.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.mission.IntractablePatientCountBean
import com.qualetix.staffs.core.bean.mission.IntractablePatientListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class IntractablePatientViewModel : BaseViewModel() {

    var status = ""
    /**
     * Sent with status and pageSize on every list request. This class never reassigns it, so it
     * keeps whatever value was last assigned.
     */
    var lastValue = ""
    /**
     * Serves two roles: the page length requested and the threshold for hasMore. A page of 20 or
     * more rows leaves load-more open.
     */
    private var pageSize = 20

    val apiCount = MutableLiveData<IntractablePatientCountBean>()
    fun loadCount() {
        ApiServiceProvider.getApiService()
            .getIntractablePatientCount(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestData(apiCount))
    }

    val firstLoadData = MutableLiveData<List<IntractablePatientListBean>>()
    val refreshData = MutableLiveData<List<IntractablePatientListBean>>()
    val loadMoreData = MutableLiveData<List<IntractablePatientListBean>>()

    /**
     * 获取难治性患者
     * @param loadType 加载方式 1: 初次加载; 2: 下拉刷新; 3: 加载更多
     */
    fun loadIntractablePatientList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        // A new observer is built per call so that it captures this request's loadType,
        // loadingPage and srl, and each callback knows which indicator to release.
        val observer = object : ApiObserver<BasicResponse<List<IntractablePatientListBean>>>() {
            override fun onStart(d: Disposable?) {
                // Only the initial load shows the full-page loading state. Refresh and load-more
                // rely on the SmartRefreshLayout's own indicators.
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            override fun onFailure(
                code: Int,
                msg: String,
                response: BasicResponse<List<IntractablePatientListBean>>?
            ) {
                // Each load type ends the indicator it started: 1 swaps the page for a network
                // error, and 2 and 3 finish their gesture as failed. Any other loadType does
                // nothing.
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

            override fun onSuccess(response: BasicResponse<List<IntractablePatientListBean>>?) {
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
                        // The refresh is finished before the data is checked, so an empty result
                        // still stops the pull-down spinner while the page switches to the no-data
                        // state.
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            refreshData.postValue(response?.data)
                        }
                    }
                    3 -> {
                        // An empty next page posts nothing, which keeps the rows already shown;
                        // checkHasMoreData below then closes load-more.
                        if (!CollectionUtils.isEmpty(response?.data)) {
                            loadMoreData.postValue(response?.data)
                        }
                    }
                }

                // Runs for every successful load type. For example, a first load or refresh
                // returning 12 rows marks the list as having no more data, while 20 rows keeps
                // load-more enabled.
                checkHasMoreData(response?.data, srl)
            }
        }
        ApiServiceProvider.getApiService()
            .getIntractablePatientList(status, lastValue, pageSize, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 校验是否还有更多数据
     */
    private fun checkHasMoreData(list: List<IntractablePatientListBean>?, layout: SmartRefreshLayout): Boolean {
        // With pageSize 20, a null or empty list gives false, 19 rows gives false, and 20 rows
        // gives true.
        val hasMore = !CollectionUtils.isEmpty(list) && (list?.size ?: 0) >= pageSize
        if (hasMore) {
            layout.finishLoadMore()
        } else {
            layout.finishLoadMoreWithNoMoreData()
        }
        return hasMore
    }

    val apiHandle = MutableLiveData<String>()
    fun handleIntractablePatient(taskId: String, remark: String) {
        ApiServiceProvider.getApiService()
            .handleIntractablePatient(taskId, remark, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(apiHandle))
    }
}
