/*
 * Loads pages of calorie-match entries and a match count from one of two backend sources picked by
 * mListType, and posts the results to LiveData that the screen observes. getList builds one
 * ApiObserver whose callbacks branch on loadType: the first load drives the LoadingPage, while
 * refresh and load-more drive the SmartRefreshLayout. Each load type writes its own LiveData, so
 * observers can either replace the list or append to it. mKeyword, mOrder, mUnit and mListType are
 * read when a request is built, so callers must set them before calling getList or getMatchCount.
 */
package com.qualetix.staffs.mission.vm

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.mission.CalorieMatchListBean
import com.qualetix.staffs.core.bean.mission.MatchCountBean
import com.qualetix.staffs.mission.R
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 *@描述  卡路里评估模块ViewModel
 */
class CalorieMatchVM : BaseViewModel() {
    // 首次加载
    val mApiFirstLoad = MutableLiveData<List<CalorieMatchListBean>>()

    // 刷新
    val mApiRefresh = MutableLiveData<List<CalorieMatchListBean>>()

    // 加载更多
    val mApiLoadmore = MutableLiveData<List<CalorieMatchListBean>>()

    val mApiMatchCount = MutableLiveData<MatchCountBean>()

    /**
     * Page size sent with both list endpoints; it is private and never changed here, so every
     * request asks for 20 items.
     */
    private var mPageSize = 20
    var mKeyword = ""
    var mOrder: String = ""
    var mUnit = ""
    /**
     * Picks the backend source; any value other than CalorieMatchListBean.MANUAL or FOOD_DATABASE
     * makes getList and getMatchCount send no request at all.
     */
    var mListType: Int = 1


    // loadType：1 首次加载，2 刷新，3 加载更多
    fun getList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {

        // loadType is captured per call, so each request's callbacks update only the views
        // belonging to the load that started it.
        val observer = object : ApiObserver<BasicResponse<List<CalorieMatchListBean>>>() {
            override fun onStart(disposable: Disposable?) {
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            override fun onFailure(
                code: Int,
                msg: String?,
                data: BasicResponse<List<CalorieMatchListBean>>?
            ) {
                // Each failure closes the indicator its load type opened, passing false to mark
                // the attempt as failed; an unknown loadType touches nothing.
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

            override fun onSuccess(response: BasicResponse<List<CalorieMatchListBean>>?) {
                val list = response?.data
                when (loadType) {
                    1 -> {
                        if (CollectionUtils.isEmpty(list)) {
                            loadingPage.showTipsLayout(R.layout.layout_result_no_data)
                        } else {
                            loadingPage.showContent()
                            mApiFirstLoad.value = list
                        }
                    }
                    2 -> {
                        srl.finishRefresh(true)
                        // An empty refresh page still switches the loading page to the no-data
                        // tips, even though earlier items are already listed.
                        if (CollectionUtils.isEmpty(list)) {
                            loadingPage.showTipsLayout(R.layout.layout_result_no_data)
                        } else {
                            mApiRefresh.value = list
                        }
                    }
                    3 -> {
                        // An empty load-more posts nothing, so observers keep the previous list.
                        if (!CollectionUtils.isEmpty(list)) {
                            mApiLoadmore.value = list
                        }
                        // finishLoadMore is called here only for a null page; a non-null page,
                        // even an empty one, does not reach this call in this branch.
                        if (list == null) {
                            srl.finishLoadMore(true)
                        }
                    }
                }
                // Runs after every successful load type, empty pages included; a null response or
                // null data skips it.
                response?.data?.let { ListUtils.isHasMoreData(it, srl) }
            }
        }
        // Both branches subscribe the same observer on the main thread, because its callbacks
        // touch views.
        if (mListType == CalorieMatchListBean.MANUAL) {
            ApiServiceProvider.getApiService().getManualCalorieMatchList(mOrder, mUnit, mKeyword, mPageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        } else if (mListType == CalorieMatchListBean.FOOD_DATABASE) {
            ApiServiceProvider.getApiService().getFoodDatabaseCalorieMatchList(
                mOrder,
                mUnit,
                mKeyword,
                mPageSize
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    /**
     * Sends only mOrder for the current source, so mKeyword and mUnit play no part in the count;
     * the result lands in mApiMatchCount through requestData.
     */
    fun getMatchCount() {
        when (mListType) {
            CalorieMatchListBean.MANUAL -> ApiServiceProvider.getApiService().getManualMatchCount(
                mOrder
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestData(mApiMatchCount))
            CalorieMatchListBean.FOOD_DATABASE -> ApiServiceProvider.getApiService().getFoodDatabaseMatchCount(
                mOrder
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestData(mApiMatchCount))
        }
    }


}
