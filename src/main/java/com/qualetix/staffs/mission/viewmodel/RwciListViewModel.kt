/*
 * Loads one page of a patient's RWCI list and sends it to one of three LiveData streams by load
 * type: 1 is the first load, 2 is pull-to-refresh and 3 is load-more. The caller sets mPageNum,
 * mPatientId and mStatus before calling getList, because the request reads them at call time. The
 * callbacks run on the Android main thread, so they can drive the LoadingPage and the
 * SmartRefreshLayout directly and set LiveData values synchronously.
 */
package com.qualetix.staffs.mission.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.discover.RwciContent
import com.qualetix.staffs.core.bean.discover.RwciListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RwciListViewModel : BaseViewModel() {

    /**
     * 首次在本界面加载时调用
     */
    val mApiFirstLoad = MutableLiveData<List<RwciContent>>()

    /**
     * 执行刷新时调用
     */
    val mApiRefresh = MutableLiveData<List<RwciContent>>()

    /**
     * 加载更多时调用
     */
    val mApiLoadmore = MutableLiveData<List<RwciContent>>()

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
     * 筛选状态
     */
    var mStatus = ""

    /**
     * @param [type] 加载类型
     * @param [loadingPage] 加载所用的状态页面对象。
     * @param [smartRefreshLayout] 刷新控件。
     */
    fun getList(
        type: Int,
        loadingPage: LoadingPage,
        smartRefreshLayout: SmartRefreshLayout
    ) {
        // Each call builds a new observer that captures type, loadingPage and smartRefreshLayout,
        // so each request reports only to the views it was given.
        val mObserver = object : ApiObserver<BasicResponse<RwciListBean>>() {

            override fun onStart(disposable: Disposable?) {
                // Only a first load (type 1) switches the page to its loading state; the other
                // types leave the page unchanged when the request starts.
                when (type) {
                    1 -> loadingPage.showLoading()
                    else -> {
                    }
                }
            }

            // Observers only receive lists that pass CollectionUtils.isEmpty. When the content is
            // empty, types 1 and 2 show NO_DATA and type 3 posts nothing.
            override fun onSuccess(response: BasicResponse<RwciListBean>?) {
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
                    // spinner ends even when the page comes back empty.
                    2 -> {
                        // 下拉刷新
                        smartRefreshLayout.finishRefresh(true)
                        if (CollectionUtils.isEmpty(response?.data?.content)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiRefresh.value = response?.data?.content
                        }
                    }
                    // On success, load-more posts only non-empty pages and never calls
                    // finishLoadMore itself. A null content also hits the elvis return below,
                    // which skips ListUtils.isHasMoreData.
                    3 -> {
                        // 上拉加载
                        if (!CollectionUtils.isEmpty(response?.data?.content)) {
                            mApiLoadmore.value = response?.data?.content
                        }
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

            // Type 1 shows the BAD_NETWORK page, and types 2 and 3 stop their indicator with a
            // failed flag. The code and message are not used.
            override fun onFailure(
                code: Int,
                message: String,
                response: BasicResponse<RwciListBean>?
            ) {
                when (type) {
                    1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    2 -> smartRefreshLayout.finishRefresh(false)
                    3 -> smartRefreshLayout.finishLoadMore(false)
                    else -> {
                    }
                }
            }
        }

        ApiServiceProvider.getApiService()
            .getRwciList(mPatientId, mStatus, mPageNum, mPageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(mObserver)
    }
}
