/*
 * Backs the calorie-calculation screens: a count, a paged list, a detail record, unit options, a
 * keyword match count and an update call, each ending in its own LiveData. The list and detail
 * requests are the only ones that drive a LoadingPage and SmartRefreshLayout; their anonymous
 * ApiObservers switch those widgets by load type and post data only when it is non-empty. The
 * other requests use the base helpers requestData, requestWithLoadingFlag and requestQuiet, or,
 * for units, set the shared loading LiveData themselves. Request arguments come from the public
 * fields, which the caller must set first, and every request is observed on the main thread.
 */
package com.qualetix.staffs.mission.vm

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.mission.CalorieCalculateCountBean
import com.qualetix.staffs.core.bean.mission.CalorieCalculateListBean
import com.qualetix.staffs.core.bean.mission.CalorieDetailsBean
import com.qualetix.staffs.core.bean.mission.MatchCountBean
import com.qualetix.staffs.core.bean.mission.UpdateCalorieRequestBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 卡路里计算ModelView
 */
class CalorieCalculateVM : BaseViewModel() {
    /**
     * Filled by getCount through the base requestData helper.
     */
    val mApiCount: MutableLiveData<CalorieCalculateCountBean> = MutableLiveData()

    // 列表-第一次加载
    val mApiFirstLoad: MutableLiveData<List<CalorieCalculateListBean>> = MutableLiveData()

    // 列表-刷新数据
    val mApiRefresh: MutableLiveData<List<CalorieCalculateListBean>> = MutableLiveData()

    // 列表-加载更多
    val mApiLoadmore: MutableLiveData<List<CalorieCalculateListBean>> = MutableLiveData()

    // 卡路里明细
    val mApiCalorieDetails: MutableLiveData<CalorieDetailsBean> = MutableLiveData()

    // 修改卡路里数据
    val mApiCalorieUpdate: MutableLiveData<String> = MutableLiveData()

    // 卡路里单位
    val mApiCalorieUnit: MutableLiveData<List<String>> = MutableLiveData()

    // 匹配关键字数量
    val mApiMatchCount: MutableLiveData<MatchCountBean> = MutableLiveData()

    // 每页条数
    private var mPageSize = 20

    /**
     * mCalDiaryId and mCalDiaryItemId are the list request's arguments; this class never changes
     * them, so any move to another page depends on values the caller sets.
     */
    var mCalDiaryItemId: String = ""
    var mCalDiaryId: String = ""
    /**
     * mOrder and mStatus are the only inputs of requestCalorieDetails and are read when
     * getCalorieDetails runs.
     */
    var mOrder: String = ""
    var mStatus: String = ""

    // 卡路里计算数量统计
    fun getCount() {
        ApiServiceProvider.getApiService().getCalorieCalculateCount(tag)
            .observeOn(AndroidSchedulers.mainThread()) // 主线程回调
            .subscribe(requestData(mApiCount))
    }


    /**
     * 卡路里计算数据列表
     * @param loadType 1 首次加载 2 刷新 3 加载更多
     */
    fun getNewPatientOnlineList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {


        // Load types work as in the patient report list: type 1 drives loadingPage, while types 2
        // and 3 report through srl.
        val observer: ApiObserver<BasicResponse<List<CalorieCalculateListBean>>> = object : ApiObserver<BasicResponse<List<CalorieCalculateListBean>>>() {
            override fun onStart(disposable: Disposable?) {
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            override fun onFailure(
                code: Int,
                msg: String?,
                response: BasicResponse<List<CalorieCalculateListBean>>?
            ) {
                when (loadType) {
                    1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    2 -> srl.finishRefresh(false)
                    3 -> srl.finishLoadMore(false)
                }
            }

            override fun onSuccess(response: BasicResponse<List<CalorieCalculateListBean>>?) {
                when (loadType) {
                    1 -> {
                        // For example, a first load that returns an empty list shows NO_DATA and
                        // leaves mApiFirstLoad unset, so its observers receive nothing.
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiFirstLoad.value = response?.data
                        }
                    }
                    2 -> {
                        // An empty refresh closes the indicator and then replaces the page with
                        // NO_DATA instead of posting an empty list.
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiRefresh.value = response?.data
                        }
                    }
                    3 -> {
                        if (!CollectionUtils.isEmpty(response?.data)) {
                            mApiLoadmore.value = response?.data
                        }
                        // Only null data finishes load-more here; a non-null list, even an empty
                        // one, leaves srl to the ListUtils call below.
                        if (response?.data == null) {
                            srl.finishLoadMore(true)
                        }
                    }
                    else -> {
                    }
                }

                // Runs for any load type once data is non-null, after the branch above.
                response?.data?.let {
                    ListUtils.isHasMoreData(it, srl)
                }
            }
        }


        ApiServiceProvider.getApiService().getCalorieCalculateList(mCalDiaryId, mCalDiaryItemId, mPageSize, tag)
            .observeOn(AndroidSchedulers.mainThread()) // 主线程回调
            .subscribe(observer)
    }

    /**
     * @param loadType 1 首屏数据加载（骨架屏/请求失败（重试）） 2 刷新数据  加载更多
     */
    fun getCalorieDetails(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        // There is no load-more branch: for type 3 or any other value, success and failure leave
        // both widgets untouched and onStart shows nothing.
        val observer: ApiObserver<BasicResponse<CalorieDetailsBean>> = object : ApiObserver<BasicResponse<CalorieDetailsBean>>() {
            override fun onStart(disposable: Disposable?) {
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            override fun onFailure(
                code: Int,
                msg: String?,
                response: BasicResponse<CalorieDetailsBean>?
            ) {
                when (loadType) {
                    1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    2 -> srl.finishRefresh(false)
                    else -> {
                    }
                }
            }

            override fun onSuccess(response: BasicResponse<CalorieDetailsBean>?) {
                when (loadType) {
                    1 -> {
                        // Uses isEmptyObject rather than isEmpty because data is a single bean,
                        // not a list.
                        if (CollectionUtils.isEmptyObject(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiCalorieDetails.value = response?.data
                        }
                    }
                    // A refresh posts to the same mApiCalorieDetails as the first load, so one
                    // observer handles both.
                    2 -> {
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmptyObject(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiCalorieDetails.value = response?.data
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        ApiServiceProvider.getApiService().requestCalorieDetails(
            mOrder,
            mStatus
        ).observeOn(AndroidSchedulers.mainThread()) // 主线程回调
            .subscribe(observer)
    }

    /**
     * 修改卡路里数据
     *
     * @param calorieData calorieData
     */
    fun updateCalorieData(calorieData: UpdateCalorieRequestBean) {
        // The result reaches mApiCalorieUpdate through the base requestWithLoadingFlag helper,
        // with its flag set to true.
        ApiServiceProvider.getApiService()
            .updateCalorie(
                calorieData
            )
            .observeOn(AndroidSchedulers.mainThread()) // 主线程回调
            .subscribe(requestWithLoadingFlag(true, mApiCalorieUpdate))
    }

    /**
     * 查询单位列表
     */
    fun getCalorieUnit(type: Int) {
        // Sets the shared loading LiveData itself. Only type 1 sets it to true on start, failure
        // sets false and success sets null, so any other type can still clear it without ever
        // having set it.
        val observer: ApiObserver<BasicResponse<List<String>>> = object : ApiObserver<BasicResponse<List<String>>>() {
            override fun onStart(disposable: Disposable?) {
                if (type == 1) {
                    loading.value = true
                }
            }

            override fun onFailure(code: Int, msg: String?, response: BasicResponse<List<String>>?) {
                loading.value = false
            }

            override fun onSuccess(response: BasicResponse<List<String>>?) {
                loading.value = null
                // Posted even when data is null, so observers of mApiCalorieUnit must accept a
                // null list.
                mApiCalorieUnit.value = response?.data
            }

        }
        ApiServiceProvider.getApiService()
            .getCalorieUnits()
            .observeOn(AndroidSchedulers.mainThread()) // 主线程回调
            .subscribe(observer)
    }

    /**
     * 查询匹配关键字数量
     *
     * @param keyword 关键字
     */
    fun getMatchCount(keyword: String) {
        // The result reaches mApiMatchCount through the base requestQuiet helper; nothing here
        // touches loading or any widget.
        ApiServiceProvider.getApiService()
            .getKeywordMatchCount(keyword)
            .observeOn(AndroidSchedulers.mainThread()) // 主线程回调
            .subscribe(requestQuiet(mApiMatchCount))
    }

}
