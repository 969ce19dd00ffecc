/*
 * Loads a staff member's patient list from one of several endpoints, picked by a stored list type,
 * and sends each result to a LiveData that matches how the load was started. The setters store the
 * staff id, the today-only flag and the list type, and getPatientList reads them when it builds
 * the request. A per-call observer drives the LoadingPage on first load and the SmartRefreshLayout
 * on refresh or load more. After each successful response, isHasMoreData decides whether paging
 * can continue.
 */
package com.qualetix.staffs.contact.vm.patient

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.patient.PatientInStaffBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PatientListInStaffVM : BaseViewModel() {

    companion object {
        /**
         * 所有患者
         */
        const val PATIENT_ALL = 0

        /**
         * 已绑定
         */
        const val PATIENT_BIND = 1

        /**
         * 已确诊
         */
        const val PATIENT_COMFIRMED = 2

        /**
         * 扫码绑定
         */
        const val PATIENT_SCAN = 3
    }

    /**
     * Selects which endpoint getPatientList calls; holds one of the companion constants and is
     * changed only through setLoadApiType.
     */
    private var mLoadApiType = PATIENT_ALL

    /**
     * Each load kind has its own LiveData, so observers can tell whether a list came from a first
     * load, a refresh or a load more.
     */
    val mApiPatientBeanFirstLoad = MutableLiveData<List<PatientInStaffBean>>()
    val mApiPatientBeanRefresh = MutableLiveData<List<PatientInStaffBean>>()
    val mApiPatientBeanLoadmore = MutableLiveData<List<PatientInStaffBean>>()
    /**
     * Sent as the page size on every request and also used by isHasMoreData as the size of a full
     * page.
     */
    private var mPageSize = 20
    var mOrder = ""
    private var mIsOnlyToday = "0"
    private var mDoctorStaffId = ""

    // loadType: 1 first load, 2 refresh, 3 load more
    fun getPatientList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        // The observer is built on every call and captures loadType, loadingPage and srl, so each
        // response updates the views passed in with that call.
        val apiObserver: ApiObserver<BasicResponse<List<PatientInStaffBean>>?> =
            object : ApiObserver<BasicResponse<List<PatientInStaffBean>>?>() {
                override fun onStart(d: Disposable?) {
                    // Only a first load shows the full-page loading state; refresh and load more
                    // use the refresh layout's own indicators.
                    if (loadType == 1) {
                        loadingPage.showLoading()
                    }
                }

                override fun onFailure(
                    code: Int,
                    errorMsg: String?,
                    response: BasicResponse<List<PatientInStaffBean>>?
                ) {
                    // A loadType other than 1, 2 or 3 matches no branch, so the failure changes no
                    // view.
                    when (loadType) {
                        1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                        2 -> srl.finishRefresh(false)
                        3 -> srl.finishLoadMore(false)
                    }
                }

                override fun onSuccess(response: BasicResponse<List<PatientInStaffBean>>?) {
                    when (loadType) {
                        // On load more, an empty or null list posts nothing, so
                        // mApiPatientBeanLoadmore keeps its previous value.
                        3 -> if (!CollectionUtils.isEmpty(response?.data)) {
                            mApiPatientBeanLoadmore.postValue(response?.data)
                        }

                        // A refresh that returns nothing shows the no-data page and does not post,
                        // so mApiPatientBeanRefresh keeps its last list.
                        2 -> {
                            srl.finishRefresh(true)
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                mApiPatientBeanRefresh.postValue(response?.data)
                            }
                        }

                        1 -> if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiPatientBeanFirstLoad.postValue(response?.data)
                        }
                    }
                    // This runs after every successful load type, including a first load. With a
                    // page size of 20, a 20-item response calls finishLoadMore, while 7 items or
                    // an empty list mark the layout as having no more data.
                    isHasMoreData(if (response != null) response.data else null, srl)
                }
            }

        // Results are observed on the main thread, so the callbacks can touch loadingPage and srl
        // directly.
        when (mLoadApiType) {
            PATIENT_ALL -> {
            }
            PATIENT_BIND -> ApiServiceProvider.getService()
                .getBindPatientList(mDoctorStaffId, mIsOnlyToday, mOrder, mPageSize, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiObserver)
            PATIENT_COMFIRMED -> ApiServiceProvider.getService()
                .getConfirmedPatientList(mDoctorStaffId, mIsOnlyToday, mOrder, mPageSize, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiObserver)
            PATIENT_SCAN -> ApiServiceProvider.getService()
                .getScanPatientList(mDoctorStaffId, mIsOnlyToday, mOrder, mPageSize, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiObserver)
        }
    }

    /**
     * 是否有更多数据
     */
    private fun isHasMoreData(
        data: List<PatientInStaffBean>?,
        refresh: SmartRefreshLayout
    ): Boolean {
        // Returns true only for a non-empty list of at least mPageSize items; a null or empty list
        // counts as the last page.
        if (!CollectionUtils.isEmpty(data)) {
            if (data!!.size >= mPageSize) {
                refresh.finishLoadMore()
                return true
            }
        }
        refresh.finishLoadMoreWithNoMoreData()
        return false
    }

    /**
     * These setters only store values, so they take effect on the next getPatientList call.
     */
    fun setDoctorStaffId(doctorStaffId: String) {
        mDoctorStaffId = doctorStaffId
    }

    fun setIsOnlyToday(isOnlyToday: String) {
        mIsOnlyToday = isOnlyToday
    }

    fun setLoadApiType(loadApiType: Int) {
        mLoadApiType = loadApiType
    }

}
