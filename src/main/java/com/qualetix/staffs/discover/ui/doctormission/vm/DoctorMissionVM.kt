/*
 * Loads the lists for a doctor-task screen and sets the status of a nurse plan, using the shared
 * API service. Each list fetch takes a loadType: 1 for the first load, 2 for refresh and 3 for
 * load-more. That value decides whether the LoadingPage or the SmartRefreshLayout is updated and
 * which LiveData receives the list. The requests read mPackageType, mIsResearch, mLastId and
 * mFollowUpNo, so callers must set these fields before calling. Responses are observed on the
 * Android main thread and then posted to LiveData for the view.
 */
package com.qualetix.staffs.discover.ui.doctormission.vm

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.bean.discover.DoctorMissionListBean
import com.qualetix.staffs.core.bean.discover.NursePlanExecuteListBean
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualeza.bloodsugar2.basicres.constants.PackageType
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel
import com.qualeza.lib.network.observer.ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class DoctorMissionVM : BaseMvvmViewModel() {

    /**
     * There is one LiveData per loadType (1, 2, 3), so an observer knows which kind of load
     * produced each list it receives.
     */
    val mApiFirstLoad = MutableLiveData<List<DoctorMissionListBean>>()
    val mApiRefresh = MutableLiveData<List<DoctorMissionListBean>>()
    val mApiLoadmore = MutableLiveData<List<DoctorMissionListBean>>()
    val mApiNursePlanExecute = MutableLiveData<List<NursePlanExecuteListBean>>()

    /**
     * Sent as the page size on every mission-list request, and nothing in this class changes it.
     */
    private var mPageSize: Int = 20
    var mFollowUpNo: String = ""
    /**
     * PackageType.fromCode of this value picks which request overload getDoctorMissionList sends.
     */
    var mPackageType: Int = 3
    var mIsResearch: String = ""

    /**
     * This class never updates it, so every mission request, refresh included, sends whatever
     * value the caller last set.
     */
    var mLastId: String? = ""

    /**
     * Receives the outcome of setNursePlanStatus.
     */
    val mApiSetPlanStatus = MutableLiveData<String>()

    /**
     * 加载医生任务
     * loadType 为 1 时是初次加载页面
     */
    fun getDoctorMissionList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        // One observer serves both request branches at the end of the method.
        val result = object : ApiObserver<BasicResponse<List<DoctorMissionListBean>>>() {
            override fun onFailure(code: Int, msg: String?, data: BasicResponse<List<DoctorMissionListBean>>?) {
                // Type 1 swaps the page for a bad-network error, and types 2 and 3 end their
                // gesture as failed. Any other loadType does nothing on failure.
                when(loadType) {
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

            override fun onStart(disposable: Disposable) {
                //初始加载时显示加载动画
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            override fun onSuccess(response: BasicResponse<List<DoctorMissionListBean>>?) {
                // If the response itself is null, dataList is null and is handled like an empty
                // list in the checks below.
                val dataList = response?.data

                when(loadType) {
                    1 -> {
                        if (CollectionUtils.isEmpty(dataList)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiFirstLoad.postValue(dataList)
                        }
                    }
                    2 -> {
                        srl.finishRefresh(true)
                        // An empty refresh covers the content with the NO_DATA page and posts
                        // nothing, so the previous list stays in mApiRefresh.
                        if (CollectionUtils.isEmpty(dataList)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiRefresh.postValue(dataList)
                        }
                    }
                    3 -> {
                        // On load-more, an empty or null list leaves mApiLoadmore untouched, so
                        // observers keep the previous list.
                        if (!CollectionUtils.isEmpty(dataList)) {
                            mApiLoadmore.postValue(dataList)
                        }
                        // Only a null list ends the load-more here. A non-null list, even an empty
                        // one, gets no finishLoadMore call from this method and is passed to
                        // ListUtils.isHasMoreData below.
                        if (dataList == null) {
                            srl.finishLoadMore(true)
                        }
                    }
                }
                // This runs after the branch for every loadType whenever the list is non-null,
                // including an empty one.
                dataList?.let { ListUtils.isHasMoreData(it, srl) }
            }
        }

        // These two package types use the overload without mIsResearch, and every other type sends
        // it. An unrecognised code takes the else branch unless fromCode maps it to one of these
        // two.
        if (PackageType.fromCode(mPackageType) == PackageType.REMISSION_CURE_PACKAGE
            || PackageType.fromCode(mPackageType) == PackageType.INSULIN_TAPERING_NEEDLE_STOPPING_INTERVENTION_TASK
        ) {
            ApiServiceProvider.getApiService().getDoctorMissionList(
                mPackageType.toString(), mLastId, mPageSize
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(result)
        } else {
            ApiServiceProvider.getApiService().getDoctorMissionList(
                mPackageType.toString(), mIsResearch, mLastId, mPageSize
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(result)
        }
    }

    /**
     * 查询医生任务医嘱执行情况列表
     */
    fun getNursePlanExecuteList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        // Only loadType 1 and 2 are handled here. With 3, nothing is posted and the
        // SmartRefreshLayout is never finished.
        val result = object : ApiObserver<BasicResponse<List<NursePlanExecuteListBean>>>() {
            override fun onFailure(code: Int, msg: String?, data: BasicResponse<List<NursePlanExecuteListBean>>?) {
                if (loadType == 1) {
                    loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                } else if (loadType == 2) {
                    srl.finishRefresh(false)
                }
            }

            override fun onStart(disposable: Disposable) {
                //初始加载时显示加载动画
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            override fun onSuccess(response: BasicResponse<List<NursePlanExecuteListBean>>?) {
                val dataList = response?.data

                when(loadType) {
                    1 -> {
                        if (CollectionUtils.isEmpty(dataList)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            // First load and refresh both feed mApiNursePlanExecute, so its
                            // observer cannot tell which kind of load produced a list.
                            mApiNursePlanExecute.postValue(dataList)
                        }
                    }
                    2 -> {
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmpty(dataList)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiNursePlanExecute.postValue(dataList)
                        }
                    }
                }

            }
        }

        // This request is not paged: it sends neither mLastId nor mPageSize, only mFollowUpNo and
        // the view model's tag.
        ApiServiceProvider.getApiService().getNursePlanExecuteList(
            mFollowUpNo, tag
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(result)
    }

    /**
     * 设置医嘱状态
     */
    fun setNursePlanStatus(nursePlanId: String) {
        // The result goes through the base class's requestQuiet, with mApiSetPlanStatus as the
        // target LiveData and no LoadingPage or refresh state involved.
        ApiServiceProvider.getApiService().setNursePlanStatus(nursePlanId, tag)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(requestQuiet(mApiSetPlanStatus))
    }

}
