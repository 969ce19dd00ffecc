/*
 * Loads a paged nurse-service list, filtered by patient name and status, and sends each response
 * to one of four LiveData fields depending on loadType. mPatientName, mStatus and mPageNum are
 * read at call time, and nothing here changes mPageNum, so callers must advance or reset it before
 * each call. Type 1 is a first load on the LoadingPage, 2 a pull refresh, 3 a load-more and 4 a
 * filter reload. After any successful branch, ListUtils.isHasMoreData sets srl's more-data state
 * whenever the content is non-null.
 */
package com.qualetix.staffs.mission.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.NurseServiceContent
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.NurseServiceListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class NurseServiceVM : BaseViewModel() {

    val mApiFilter = MutableLiveData<List<NurseServiceContent>>()

    val mApiFirstLoad = MutableLiveData<List<NurseServiceContent>>()
    val mApiLoadmore = MutableLiveData<List<NurseServiceContent>>()
    val mApiRefresh = MutableLiveData<List<NurseServiceContent>>()

    /**
     * Fixed at 20 rows per request; callers cannot change it.
     */
    private var mPageSize = 20

    /**
     * Null is passed through to getNurseServiceList unchanged.
     */
    var mStatus: Int? = null
    /**
     * Starts at 1 and is sent as-is with each request.
     */
    var mPageNum = 1
    var mPatientName = ""

    fun getList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        ApiServiceProvider.getApiService().getNurseServiceList(
            mPatientName, mStatus, mPageNum, mPageSize
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<NurseServiceListBean?>>() {
                override fun onStart(disposable: Disposable?) {
                    // Types 2, 3 and 4 show no full-page spinner, so a filter reload keeps the old
                    // rows on screen until its response arrives.
                    if (loadType == 1) {
                        loadingPage.showLoading()
                    }
                }

                override fun onFailure(
                    code: Int,
                    message: String?,
                    response: BasicResponse<NurseServiceListBean?>?
                ) {
                    // Type 4 has no failure branch, so a failed filter leaves both the page and
                    // srl as they were.
                    when (loadType) {
                        2 -> srl.finishRefresh(false)
                        1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                        // A type 3 failure reports through srl.finishLoadMore(false) and leaves the loading
                        // page untouched.
                        3 -> srl.finishLoadMore(false)
                    }
                }

                override fun onSuccess(response: BasicResponse<NurseServiceListBean?>?) {
                    when (loadType) {
                        1 -> {
                            if (CollectionUtils.isEmpty(response?.data?.content)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                mApiFirstLoad.postValue(response?.data?.content)
                            }
                        }
                        // A filter reload posts to mApiFilter even when the result is empty, so
                        // the observer can clear the old rows. resetNoMoreData re-enables
                        // load-more after an earlier page ran out.
                        4 -> {
                            if (CollectionUtils.isEmpty(response?.data?.content)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                srl.resetNoMoreData()
                            }
                            mApiFilter.postValue(response?.data?.content)
                        }
                        3 -> {
                            // For example, an empty page posts nothing. Null content calls
                            // finishLoadMore(true) here. Any non-null content, empty or not, is
                            // then closed out by isHasMoreData below.
                            if (CollectionUtils.isEmpty(response?.data?.content).not()) {
                                mApiLoadmore.postValue(response?.data?.content)
                            }
                            if (response?.data?.content == null) {
                                srl.finishLoadMore(true)
                            }
                        }
                        2 -> {
                            // As in the detail screen, srl is told the refresh succeeded before
                            // its rows are checked.
                            srl.finishRefresh(true)
                            // An empty refresh shows the NO_DATA page and leaves mApiRefresh
                            // unchanged.
                            if (CollectionUtils.isEmpty(response?.data?.content)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                mApiRefresh.postValue(response?.data?.content)
                            }
                        }
                    }
                    // Runs after every branch, but only when content is non-null. A null data or
                    // content skips the load-more state update; type 3 finishes the footer above.
                    response?.data?.content?.let { ListUtils.isHasMoreData(it, srl) }
                }
            })
    }
}
