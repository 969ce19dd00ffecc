/*
 * Fetches the service count, the detail rows and a mark-finished action for one scheduled task,
 * and publishes each result through its own LiveData field for the screen to observe.
 * mScheduleMainTaskId and mTaskType are read when each request starts, so callers set them before
 * calling getCount or getList. In getList, loadType picks the views that show progress: type 1
 * drives the LoadingPage and fills mApiFirstLoad, and type 2 finishes the SmartRefreshLayout and
 * fills mApiRefresh. Any other loadType gets no UI update. Every request observes on
 * AndroidSchedulers.mainThread(), so the callbacks can touch views directly.
 */
package com.qualetix.staffs.mission.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.NurseServiceCountBean
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.NurseServiceDetailListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.LiveWrappers
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class NurseServiceDetailVM : BaseViewModel() {

    val mApiCount = MutableLiveData<NurseServiceCountBean>()
    /**
     * Carries a LiveWrappers with the "position" and "nurseRemark" extras, so the observer can
     * update that one row in place.
     */
    val mApiMarkFinished = MutableLiveData<LiveWrappers>()

    val mApiFirstLoad = MutableLiveData<List<NurseServiceDetailListBean>>()
    val mApiRefresh = MutableLiveData<List<NurseServiceDetailListBean>>()

    /**
     * Starts empty and is sent unchanged as the task id by both getCount and getList.
     */
    var mScheduleMainTaskId = ""
    /**
     * Defaults to 1 and is passed only to getNurseServiceDetailList.
     */
    var mTaskType = 1

    fun getCount() {
        // Hands mApiCount to requestData as the subscriber, so the count reaches observers through
        // that field.
        ApiServiceProvider.getApiService().getNurseServiceCount(mScheduleMainTaskId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestData(mApiCount))
    }


    fun getList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        ApiServiceProvider.getApiService().getNurseServiceDetailList(
            mScheduleMainTaskId,
            mTaskType
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<List<NurseServiceDetailListBean>?>>() {
                override fun onStart(disposable: Disposable?) {
                    // Only a first load shows the full-page spinner, because a refresh already has
                    // srl showing progress.
                    if (loadType == 1) {
                        loadingPage.showLoading()
                    }
                }

                override fun onFailure(
                    code: Int,
                    message: String?,
                    response: BasicResponse<List<NurseServiceDetailListBean>?>?
                ) {
                    when (loadType) {
                        2 -> srl.finishRefresh(false)
                        // For example, a first load that fails with a network error ends on the
                        // BAD_NETWORK page, while a failed refresh only stops srl.
                        1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    }
                }

                override fun onSuccess(response: BasicResponse<List<NurseServiceDetailListBean>?>?) {
                    when (loadType) {
                        2 -> {
                            // srl.finishRefresh(true) runs before the emptiness check, so srl is notified
                            // whether or not rows came back.
                            srl.finishRefresh(true)
                            // An empty refresh swaps the screen to the NO_DATA page and leaves
                            // mApiRefresh holding its earlier list.
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                mApiRefresh.postValue(response?.data)
                            }
                        }
                        1 -> {
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                // The page switches to content before the list is posted, so the
                                // rows arrive in a visible container.
                                loadingPage.showContent()
                                mApiFirstLoad.postValue(response?.data)
                            }
                        }
                    }
                }
            })
    }

    /**
     * The position is not sent to the server; it is echoed back with the remark so the caller can
     * patch the row at that index without reloading the list.
     */
    fun markFinished(id: String, remark: String, position: Int) {
        ApiServiceProvider.getApiService().markNurseServiceFinished(
            id, remark
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoading(object : SuccessCallback<BasicResponse<String>?> {
                override fun onSuccess(response: BasicResponse<String>?) {
                    mApiMarkFinished.postValue(LiveWrappers().apply {
                        putExtra("position", position)
                        putExtra("nurseRemark", remark)
                    })
                }
            }))
    }
}
