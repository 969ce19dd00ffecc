/*
 * Loads a patient's nursing records in pages and fetches a single record by id.
 * getDoctorMissionList sends mPatientId, the mLastTime cursor, a fixed page size of 20 and tag. It
 * routes the result by load type into mApiFirstLoad, mApiRefresh or mApiLoadmore, and then hands
 * any non-null list to ListUtils.isHasMoreData. mLastTime is never changed here, so the caller
 * must set it before a load more for the request to differ from the first page. getNursingRecord
 * drives the LoadingPage on its own and publishes the single record to mApiNursingRecord.
 */
package com.qualetix.staffs.contact.vm.patient

import androidx.lifecycle.MutableLiveData

import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.patient.NursingRecordListBean
import com.qualetix.staffs.core.bean.mission.NursingRecordBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class NursingRecordVM : BaseViewModel() {

    val mApiFirstLoad: MutableLiveData<List<NursingRecordListBean>> = MutableLiveData()
    val mApiLoadmore: MutableLiveData<List<NursingRecordListBean>> = MutableLiveData()
    val mApiRefresh: MutableLiveData<List<NursingRecordListBean>> = MutableLiveData()
    /**
     * Written only by getNursingRecord, independent of the list LiveData.
     */
    val mApiNursingRecord: MutableLiveData<NursingRecordBean> = MutableLiveData()
    var mPatientId = ""
    /**
     * Sent with every list request. It is the same for first load, refresh and load more.
     */
    private val mPageSize = 20
    /**
     * Paging cursor sent as-is, null included. No code here updates it after a page arrives, so
     * callers own its value.
     */
    var mLastTime: String? = ""

    // loadType: 1 = first load, 2 = refresh, 3 = load more
    fun getDoctorMissionList(
            loadType: Int,
            loadingPage: LoadingPage,
            srl: SmartRefreshLayout
    ) {
        // mLastTime is read at call time, so a refresh uses whatever cursor the caller left in
        // place.
        ApiServiceProvider.getApiService()
                .getNursingRecordList(mPatientId, mLastTime, mPageSize, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<BasicResponse<List<NursingRecordListBean>>>() {
                    override fun onStart(disposable: Disposable?) {
                        if (loadType == 1) {
                            loadingPage.showLoading()
                        }
                    }

                    override fun onSuccess(response: BasicResponse<List<NursingRecordListBean>>?) {
                        when (loadType) {
                            1 -> if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                mApiFirstLoad.value = response?.data
                            }

                            2 -> {
                                // Closed first so the pull indicator stops even when the refresh
                                // comes back empty.
                                srl.finishRefresh(true)

                                // An empty refresh replaces the page with NO_DATA rather than
                                // clearing the list through mApiRefresh.
                                if (CollectionUtils.isEmpty(response?.data)) {
                                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                } else {
                                    mApiRefresh.value = response?.data
                                }
                            }

                            // Three outcomes: a non-empty list is posted, and a null list closes
                            // the load-more indicator with success. An empty non-null list is
                            // handled only by the isHasMoreData call below.
                            3 -> if (!CollectionUtils.isEmpty(response?.data)) {
                                mApiLoadmore.value = response?.data
                            } else if (response?.data == null) {
                                srl.finishLoadMore(true)
                            }
                        }

                        // Skipped when data is null, which is why the null case above closes the
                        // indicator itself.
                        response?.data?.let { ListUtils.isHasMoreData(it, srl) }

                    }

                    // The error code and message are not used; only the load type decides the
                    // reaction.
                    override fun onFailure(code: Int, msg: String?, response: BasicResponse<List<NursingRecordListBean>>?) {
                        when (loadType) {
                            1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                            2 -> srl.finishRefresh(false)
                            3 -> srl.finishLoadMore(false)
                        }
                    }
                })
    }


    /**
     * Unlike the list request, this one always shows the loading state at start and has no refresh
     * layout to close.
     */
    fun getNursingRecord(loadingPage: LoadingPage, id: String) {
        ApiServiceProvider.getApiService()
                .getNursingRecord(id, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<BasicResponse<NursingRecordBean>>() {
                    override fun onStart(disposable: Disposable?) {
                        loadingPage.showLoading()
                    }

                    override fun onSuccess(response: BasicResponse<NursingRecordBean>?) {
                        // Content is shown only when CollectionUtils.isEmpty reports the returned
                        // record as non-empty; otherwise the page shows NO_DATA and
                        // mApiNursingRecord keeps its old value.
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiNursingRecord.value = response?.data
                        }
                    }

                    // Every failure maps to BAD_NETWORK, whatever code or message the observer
                    // reports.
                    override fun onFailure(code: Int, msg: String?, response: BasicResponse<NursingRecordBean>?) {
                        loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    }
                })
    }

}
