/*
 * Loads the count and the cursor-paged list of inquiry tasks, and sends reminders, publishing each
 * result to LiveData that the screen observes. getCount and remindDoctor hand their responses to
 * helpers in the base view model, while getList switches on the load type to drive a LoadingPage
 * and a SmartRefreshLayout itself. The filter fields and mLastId are public and are read when each
 * request is built, so callers set them before every getList call. All responses are observed on
 * the Android main thread, which lets the callbacks set LiveData values and update views directly.
 */
package com.qualetix.staffs.discover.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.discover.CheckRoomCountBean
import com.qualetix.staffs.core.bean.discover.CheckRoomListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 敲门问询VM
 *
 */
class CheckRoomVM : BaseMvvmViewModel() {

    /**
     * Filled by getCount through the base class requestData helper.
     */
    val mApiCount = MutableLiveData<CheckRoomCountBean>()
    /**
     * Each load type has its own LiveData, so observers can handle a first page, a refreshed page
     * and an appended page differently.
     */
    val mApiFirstLoad = MutableLiveData<List<CheckRoomListBean>>()
    val mApiLoadmore = MutableLiveData<List<CheckRoomListBean>>()
    val mApiRefresh = MutableLiveData<List<CheckRoomListBean>>()
    /**
     * Holds the doctor account id from the last successful reminder, not a value returned by the
     * server.
     */
    val mApiRemindDoctor = MutableLiveData<String>() //催问

    /**
     * Sent as the page size on every list request; nothing in this class changes it.
     */
    private var mPageSize = 20
    var mValidType: String = ""
    var mStatus: String = ""
    var mPatientId: String = ""
    /**
     * Paging cursor passed to listMission; this class only reads it, so paging depends on the
     * caller setting it before each load.
     */
    var mLastId: String = ""

    fun getCount() {
        ApiServiceProvider.getApiService()
                .countMission()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestData(mApiCount))
    }


    // loadType: 1 首次加载, 2 下拉刷新, 3 上拉加载
    fun getList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        ApiServiceProvider.getApiService()
                .listMission(mPatientId, mValidType, mStatus, mLastId, mPageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<BasicResponse<List<CheckRoomListBean>>>() {
                    // There is no else branch, so a loadType other than 1, 2 or 3 publishes
                    // nothing and reaches only the has-more check below.
                    override fun onSuccess(data: BasicResponse<List<CheckRoomListBean>>?) {
                        when (loadType) {
                            1 -> {
                                // On first load, an empty or null list switches the page to the
                                // no-data state instead of publishing.
                                if (CollectionUtils.isEmpty(data?.data)) {
                                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                } else {
                                    loadingPage.showContent()
                                    mApiFirstLoad.value = data?.data
                                }
                            }

                            2 -> {
                                // Refresh is reported as successful before the list is checked, so
                                // the indicator stops even when the no-data page follows.
                                srl.finishRefresh(true)
                                if (CollectionUtils.isEmpty(data?.data)) {
                                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                } else {
                                    mApiRefresh.value = data?.data
                                }
                            }

                            3 -> {
                                if (!CollectionUtils.isEmpty(data?.data)) {
                                    mApiLoadmore.value =data?.data
                                }
                                // Only a null list ends load-more here; an empty but non-null list
                                // is left to the has-more check, and a non-empty list goes to
                                // mApiLoadmore.
                                if (data?.data == null) {
                                    srl.finishLoadMore(true)
                                }
                            }
                        }
                        // Runs for every load type whenever the list is non-null, passing it with
                        // the refresh layout to ListUtils.isHasMoreData.
                        data?.data?.let { ListUtils.isHasMoreData(it, srl) }
                    }

                    override fun onStart(disposable: Disposable?) {
                        // Only the first load shows the full-page loading state; refresh and
                        // load-more use the layout's own indicators.
                        if (loadType == 1) {
                            loadingPage.showLoading()
                        }
                    }

                    // Each load type reports failure on its own view: a network error page on
                    // first load, or a failed finish for refresh and load-more.
                    override fun onFailure(code: Int, msg: String?, data: BasicResponse<List<CheckRoomListBean>>?) {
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
                })
    }


    /**
     * 催问
     * @param taskId 问询任务ID
     * @param doctorAccId 问询医生账号id
     */
    fun remindDoctor(taskId: String, doctorAccId: String?) {
        // doctorAccId is not sent with the request; it is posted to mApiRemindDoctor only after
        // the reminder succeeds, so observers learn which doctor was reminded.
        ApiServiceProvider.getApiService()
                .remindMission(taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestWithLoading(object : BaseMvvmViewModel.SuccessCallback<BasicResponse<String>> {
                    override fun onSuccess(data: BasicResponse<String>?) {
                        mApiRemindDoctor.value = doctorAccId
                    }
                }))
    }
}
