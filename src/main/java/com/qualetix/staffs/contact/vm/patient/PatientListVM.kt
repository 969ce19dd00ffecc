/*
 * Loads a paged patient list from one of four server endpoints, chosen by mLoadApiType, and loads
 * a count of patients per category. Callers set the public filter fields first and then call
 * getPatientList. One observer created per call sends the result, chosen by loadType, to the
 * LoadingPage, the SmartRefreshLayout and one of four LiveData streams. getPatientCountByCategory
 * sends the shared filters and posts its result to mApiPatientCount, and resetParams clears those
 * filters between queries.
 */
package com.qualetix.staffs.contact.vm.patient

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.patient.Patient
import com.qualetix.staffs.core.bean.contact.patient.PatientCountByCategoryBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PatientListVM : BaseViewModel() {

    /**
     * These values match the mLoadApiType branches 0 to 3 in getPatientList.
     */
    companion object {
        const val PATIENT_ALL = 0
        const val FOCUS_ON = 1
        const val PATIENT_SCAN = 2
        const val VIP_START = 3
    }


    /**
     * Each stream belongs to one loadType; first load, refresh and load more post only non-empty
     * lists, while filter posts every result, even an empty or null one.
     */
    val mApiPatientBeanFirstLoad = MutableLiveData<List<Patient>>()
    val mApiPatientBeanRefresh = MutableLiveData<List<Patient>>()
    val mApiPatientBeanLoadmore = MutableLiveData<List<Patient>>()
    val mApiPatientBeanFilter = MutableLiveData<List<Patient>>()
    val mApiPatientCount = MutableLiveData<PatientCountByCategoryBean>()
    /**
     * Sent with every list request and not reassigned anywhere in this class.
     */
    private var mPageSize = 20
    /**
     * Sent by all four list endpoints but not by the count request, and resetParams leaves it
     * unchanged.
     */
    var mPatientKeyword = ""

    /**
     * getPatientList 调用的接口类型
     */
    var mLoadApiType: Int = 0

    /**
     * Read only by the VIP branch (type 3).
     */
    var mMemberType: String = ""
    /**
     * Sent with every list request and with the count request; resetParams clears it.
     */
    var mOrder: String = ""
    var mScanTimeStart: String = ""
    var mScanTimeEnd: String = ""
    var mDoctorName = ""
    var mIsOnlyToday: String = ""

    /**
     * @param loadType 1.首次加载 2.刷新 3.加载更多 4.筛选
     * @param loadingPage
     * @param srl
     */
    fun getPatientList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {

        // The observer captures loadType, loadingPage and srl for this call, and
        // observeOn(mainThread) below makes its callbacks run on the main thread.
        val loadObserver = object :
            ApiObserver<BasicResponse<MutableList<Patient>>>() {
            override fun onStart(disposable: Disposable?) {
                // Only filter raises the view model's loading flag and only first load shows the
                // page spinner; refresh and load more rely on the layout's own header and footer.
                when (loadType) {
                    4 -> {
                        loading.postValue(true)
                    }
                    1 -> {
                        loadingPage.showLoading()
                    }
                    2, 3 -> {
                        //do nothing
                    }
                    else -> {
                        //do nothing
                    }
                }
            }

            override fun onSuccess(response: BasicResponse<MutableList<Patient>>?) {
                when (loadType) {
                    4 -> {
                        // resetNoMoreData reopens the footer, so load more works again after an
                        // earlier list had run out.
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            srl.resetNoMoreData()
                        }
                        // Posted even when empty or null, unlike the other load types.
                        mApiPatientBeanFilter.postValue(response?.data)
                        // Cleared on success here and on failure in onFailure, so every filter
                        // request that gets either callback ends the loading state.
                        loading.postValue(null)
                    }
                    1 -> {
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiPatientBeanFirstLoad.postValue(response?.data)
                        }
                    }
                    // An empty but non-null page posts nothing and is passed on to the
                    // ListUtils.isHasMoreData call below.
                    3 -> {
                        if (CollectionUtils.isEmpty(response?.data)) {
                            //不需要处理
                        } else {
                            mApiPatientBeanLoadmore.postValue(response?.data)
                        }
                        if (response?.data == null) {
                            srl.finishLoadMore(true)
                        }
                    }
                    2 -> {
                        // The header is finished before the data check; an empty result shows
                        // NO_DATA and posts nothing, so observers keep their previous list.
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiPatientBeanRefresh.postValue(response?.data)
                        }
                    }
                    else -> {
                        //do nothing
                    }
                }

                // Runs after every load type, but only when data is non-null. A null response
                // skips it, so the refresh layout keeps its previous load-more state (a null
                // load-more page only finishes the footer in its branch above).
                response?.data?.let {
                    ListUtils.isHasMoreData(
                        it,
                        srl
                    )
                }
            }

            // On failure each load type stops only its own indicator: filter clears the loading
            // flag, first load shows BAD_NETWORK, and refresh and load more finish with false.
            override fun onFailure(
                code: Int,
                msg: String?,
                response: BasicResponse<MutableList<Patient>>?
            ) {
                when (loadType) {
                    4 -> {
                        loading.postValue(null)
                    }
                    1 -> {
                        loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    }
                    2 -> {
                        srl.finishRefresh(false)
                    }
                    3 -> {
                        srl.finishLoadMore(false)
                    }
                    else -> {
                        //do nothing
                    }
                }
            }

        }

        // For any value outside 0 to 3, no request is sent and loadObserver is never subscribed.
        when (mLoadApiType) {
            0 -> {
                // The all-patients list is the only one that sends the scan time range, doctor and
                // today filters.
                ApiServiceProvider.getApiService().getPatientList(
                    mOrder,
                    mScanTimeStart,
                    mScanTimeEnd,
                    mDoctorName,
                    mIsOnlyToday,
                    mPatientKeyword,
                    mPageSize
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loadObserver)
            }
            // Focus and scan lists send the keyword, the order cursor and the page size; the time
            // range, doctor and today filters do not apply here.
            1 -> {
                ApiServiceProvider.getApiService().getFocusOnPatientList(
                    mPatientKeyword,
                    mOrder,
                    mPageSize
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loadObserver)
            }
            2 -> {
                ApiServiceProvider.getApiService().getScanPatientList(
                    mPatientKeyword,
                    mOrder,
                    mPageSize
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loadObserver)
            }
            // The VIP list adds the member type to the keyword, order and page size.
            3 -> {
                ApiServiceProvider.getApiService().getVipStartPatientList(
                    mMemberType,
                    mPatientKeyword,
                    mOrder,
                    mPageSize
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loadObserver)
            }
            else -> {
                //do nothing
            }
        }
    }

    /**
     * Sends the same filters as the all-patients list, but without the keyword or page size, and
     * posts the result through requestQuiet into mApiPatientCount.
     */
    fun getPatientCountByCategory() {
        ApiServiceProvider.getApiService().getPatientCountByCategory(
            mOrder,
            mScanTimeStart,
            mScanTimeEnd,
            mDoctorName,
            mIsOnlyToday
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(mApiPatientCount))
    }

    /**
     * Clears only the filters used by the all-patients and count requests; mPatientKeyword,
     * mMemberType and mLoadApiType keep their values.
     */
    fun resetParams() {
        mOrder = ""
        mScanTimeStart = ""
        mScanTimeEnd = ""
        mDoctorName = ""
        mIsOnlyToday = ""
    }
}
