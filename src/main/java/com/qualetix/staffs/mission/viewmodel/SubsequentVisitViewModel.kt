/*
 * Backs a follow-up visit screen with three requests: a count, a paged visit list and the review
 * statistics, each ending in its own LiveData. The list call is keyed by type: 1 is the first
 * load, 2 a refresh, 3 load-more and 4 a filter. Each type updates the LoadingPage, the
 * SmartRefreshLayout and one of four list streams differently. mPageNum and the filter fields are
 * read when getSubsequentVisitList runs, so callers set them first. getReviewStatistics reads
 * mPatientId and mReviewStatus in the same way.
 */
package com.qualetix.staffs.mission.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.mission.Content
import com.qualetix.staffs.core.bean.mission.SubsequentVisitCountBean
import com.qualetix.staffs.core.bean.mission.SubsequentVisitListBean
import com.qualetix.staffs.core.bean.statistics.ReviewStatisticsBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SubsequentVisitViewModel : BaseViewModel() {

    /**
     * Filled only by getCount through requestData, independent of paging and filters.
     */
    val mApiCount = MutableLiveData<SubsequentVisitCountBean>()

    /**
     * 首次在本界面加载时调用
     */
    val mApiFirstLoad = MutableLiveData<List<Content>>()

    /**
     * 执行刷新时调用
     */
    val mApiRefresh = MutableLiveData<List<Content>>()

    /**
     * 加载更多时调用
     */
    val mApiLoadmore = MutableLiveData<List<Content>>()

    /**
     * 筛选时调用
     */
    val mApiFilter = MutableLiveData<List<Content>>()

    /**
     * 复诊评审统计
     */
    val mApiReviewStatisticsBean = MutableLiveData<ReviewStatisticsBean>()

    /**
     * 每页数量
     */
    private val mPageSize = 20

    /**
     * 请求页数码
     */
    var mPageNum = 1

    /**
     * 患者id
     */
    var mPatientId = ""

    /**
     * 筛选 复诊状态
     */
    var mFcStatus = ""

    /**
     * 筛选 医生点评
     */
    var mRemarkStatus = ""

    /**
     * 筛选 评审状态
     */
    var mReviewStatus = ""

    /**
     * 获取计数数据
     *
     */
    fun getCount() {
        // Sends the inherited tag rather than any filter field, so the count does not follow the
        // list filters.
        ApiServiceProvider.getApiService()
            .getSubsequentVisitCount(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestData(mApiCount))
    }

    /**
     * @param [type] 加载类型
     * @param [loadingPage] 加载所用的状态页面对象。
     * @param [smartRefreshLayout] 刷新控件。
     */
    fun getSubsequentVisitList(
        type: Int,
        loadingPage: LoadingPage,
        smartRefreshLayout: SmartRefreshLayout
    ) {
        val mObserver = object : ApiObserver<BasicResponse<SubsequentVisitListBean>>() {

            override fun onStart(disposable: Disposable?) {
                when (type) {
                    1 -> loadingPage.showLoading()
                    else -> {
                    }
                }
            }

            // With empty content, types 1, 2 and 4 show NO_DATA and type 3 posts nothing. A null
            // content also hits the trailing elvis return, which skips ListUtils.isHasMoreData.
            override fun onSuccess(response: BasicResponse<SubsequentVisitListBean>?) {
                when (type) {
                    1 -> {
                        // 首次加载
                        if (CollectionUtils.isEmpty(response?.data?.content)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiFirstLoad.value = response?.data?.content
                        }
                    }
                    // Refresh stops the layout as successful before it checks the data, so the
                    // spinner ends even when the page is empty.
                    2 -> {
                        // 下拉刷新
                        smartRefreshLayout.finishRefresh(true)
                        if (CollectionUtils.isEmpty(response?.data?.content)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiRefresh.value = response?.data?.content
                        }
                    }
                    3 -> {
                        // 上拉加载
                        if (!CollectionUtils.isEmpty(response?.data?.content)) {
                            mApiLoadmore.value = response?.data?.content
                        }
                        // A null content ends load-more as successful here, because the ListUtils
                        // call below is skipped for null. An empty but non-null list does not take
                        // this branch.
                        if (response?.data?.content == null) {
                            smartRefreshLayout.finishLoadMore(true)
                        }
                    }
                    // A filter posts to mApiFilter whatever came back, so observers also receive
                    // null or empty results. The no-more-data state is reset only when rows were
                    // returned.
                    4 -> {
                        // 筛选
                        if (CollectionUtils.isEmpty(response?.data?.content)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            smartRefreshLayout.resetNoMoreData()
                        }
                        mApiFilter.value = response?.data?.content
                    }
                    else -> {
                    }
                }
                // 先在 下面的方法中判断是否还有更多数据
                ListUtils.isHasMoreData(
                    response?.data?.content ?: return,
                    smartRefreshLayout
                )
            }

            // Only types 1 to 3 react to a failure; a failed filter (type 4) leaves the page and
            // the layout unchanged.
            override fun onFailure(
                code: Int,
                message: String,
                response: BasicResponse<SubsequentVisitListBean>?
            ) {
                when (type) {
                    1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    2 -> smartRefreshLayout.finishRefresh(false)
                    3 -> smartRefreshLayout.finishLoadMore(false)
                }
            }
        }
        // The argument order is remark status first, then patient id, visit status and review
        // status, then the page number and the fixed page size of 20.
        ApiServiceProvider.getApiService()
            .getSubsequentVisitList(
                mRemarkStatus,
                mPatientId,
                mFcStatus,
                mReviewStatus,
                mPageNum,
                mPageSize
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(mObserver)
    }

    /**
     * 复诊评审统计
     *
     */
    fun getReviewStatistics() {
        // The patient and the review filter come from the page; the remark status and the last
        // argument are always sent as empty strings.
        val remarkStatus = ""
        // The result goes through requestQuiet rather than requestData, which getCount uses.
        ApiServiceProvider.getApiService()
            .getReviewStatistics(mPatientId, mReviewStatus, remarkStatus, "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(mApiReviewStatisticsBean))
    }

}
