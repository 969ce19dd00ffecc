/*
 * Loads pages of doctor-patient session records through the API service and routes each result to
 * the screen. getSessionList builds an observer whose onStart, onFailure and onSuccess all branch
 * on the same loadType code, driving the LoadingPage, the SmartRefreshLayout and the base class's
 * loading LiveData. The observer posts the returned list to one of four LiveData fields, chosen by
 * that code. The request reads the filter fields when it is sent, so callers set them first. After
 * each successful response, isHasMoreData sets the load-more footer by comparing the list size
 * with the page size.
 */
package com.qualetix.staffs.contact.patient

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.patient.DoctorPatientSessionBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SessionHistoryViewModel : BaseViewModel() {

    /**
     * Each of these four fields receives results for one load type only: Filter for 1, FirstLoad
     * for 2, Loadmore for 3 and Refresh for 4.
     */
    val mApiDoctorPatientSessionFilter = MutableLiveData<List<DoctorPatientSessionBean>>()
    val mApiDoctorPatientSessionFirstLoad = MutableLiveData<List<DoctorPatientSessionBean>>()
    val mApiDoctorPatientSessionLoadmore = MutableLiveData<List<DoctorPatientSessionBean>>()
    val mApiDoctorPatientSessionRefresh = MutableLiveData<List<DoctorPatientSessionBean>>()
    /**
     * Rows asked for per request; isHasMoreData also compares the returned count with it, so both
     * uses change together.
     */
    private var mPageSize = 20
    /**
     * These public fields are sent as the request's query values each time getSessionList runs;
     * nothing in this class changes them.
     */
    var mLastId = ""
    var mPatientId = ""
    var mPatientName = ""
    var mStaffName = ""
    var mStartTime = ""
    var mEndTime = ""
    /**
     * loadType 1 uses the full LoadingPage, 2 ends a pull-to-refresh, 3 ends a load-more and 4
     * uses the loading LiveData; any other value still sends the request, but only isHasMoreData
     * reacts to the result.
     */
    fun getSessionList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        val obSession: ApiObserver<BasicResponse<List<DoctorPatientSessionBean>>> =
            object : ApiObserver<BasicResponse<List<DoctorPatientSessionBean>>>() {
                override fun onStart(d: Disposable) {
                    // Types 2 and 3 show no indicator when the request starts.
                    when (loadType) {
                        1 -> {
                            loadingPage.showLoading()
                        }
                        4 -> {
                            loading.postValue(true)
                        }
                    }
                }

                override fun onFailure(
                    code: Int,
                    message: String?,
                    responseBean: BasicResponse<List<DoctorPatientSessionBean>>?
                ) {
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
                        4 -> {
                            // A failed type 4 posts null here, whereas a successful one posts
                            // false.
                            loading.postValue(null)
                        }
                    }
                }

                override fun onSuccess(response: BasicResponse<List<DoctorPatientSessionBean>>?) {
                    val list = response?.data
                    when (loadType) {
                        1 -> {
                            if (CollectionUtils.isEmpty(list)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                mApiDoctorPatientSessionFilter.postValue(list)
                            }
                        }
                        2 -> {
                            srl.finishRefresh(true)
                            // An empty refresh swaps in the NO_DATA page and posts nothing to
                            // FirstLoad.
                            if (CollectionUtils.isEmpty(list)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                mApiDoctorPatientSessionFirstLoad.postValue(list)
                            }
                        }
                        3 -> {
                            // An empty load-more page posts nothing; isHasMoreData below still
                            // closes the footer.
                            if (!CollectionUtils.isEmpty(list)) {
                                mApiDoctorPatientSessionLoadmore.postValue(list)
                            }
                        }
                        4 -> {
                            loading.postValue(false)
                            if (CollectionUtils.isEmpty(list)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                srl.resetNoMoreData()
                            }
                            // Unlike the other types, type 4 posts even an empty or null list, and
                            // resetNoMoreData runs before isHasMoreData, so a short page sets the
                            // no-more state again.
                            mApiDoctorPatientSessionRefresh.postValue(list)
                        }
                    }
                    // Runs after the branch for every load type, including a first load or a
                    // refresh.
                    isHasMoreData(list, srl)
                }
            }
        ApiServiceProvider.getApiService()
            .fetchDoctorPatientSessions(
                mLastId,
                mPatientId,
                mPatientName,
                mStaffName,
                mStartTime,
                mEndTime,
                mPageSize,
                tag
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(obSession)
    }

    /**
     * With mPageSize 20, a list of 20 calls finishLoadMore and returns true, while a list of 7, an
     * empty list or a null list calls finishLoadMoreWithNoMoreData and returns false.
     */
    private fun isHasMoreData(
        list: List<DoctorPatientSessionBean>?,
        layout: SmartRefreshLayout
    ): Boolean {
        var hasmore = true
        if (!CollectionUtils.isEmpty(list)) {
            if (list!!.size >= mPageSize) {
                layout.finishLoadMore()
            } else {
                hasmore = false
                layout.finishLoadMoreWithNoMoreData()
            }
        } else {
            hasmore = false
            layout.finishLoadMoreWithNoMoreData()
        }
        return hasmore
    }
}
