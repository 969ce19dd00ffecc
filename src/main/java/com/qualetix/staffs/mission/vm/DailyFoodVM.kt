/*
 * Loads a paged daily-food list filtered by status, plus a separate count, and posts the results
 * to LiveData that the screen observes. getSubsequentVisitList builds one ApiObserver whose
 * callbacks branch on loadType: the first load drives the LoadingPage, while refresh and load-more
 * drive the SmartRefreshLayout, each writing its own LiveData. status, mPageNum and mPageSize are
 * read when the request is built, so callers set status and the page number before calling.
 */
package com.qualetix.staffs.mission.vm

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.mission.DailyFoodContent
import com.qualetix.staffs.core.bean.mission.DailyFoodCountBean
import com.qualetix.staffs.core.bean.mission.DailyFoodListBean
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
 *@描述 每日饮食viewModel
 */
class DailyFoodVM : BaseViewModel() {
    private var mPageSize = 20
    /**
     * Sent as the page number of each list request; nothing in this class advances or resets it,
     * so the caller manages it across first load, refresh and load-more.
     */
    var mPageNum = 1

    // 首次加载
    val mApiFirstLoad = MutableLiveData<List<DailyFoodContent>>()

    // 刷新
    val mApiRefresh = MutableLiveData<List<DailyFoodContent>>()

    // 加载更多
    val mApiLoadmore = MutableLiveData<List<DailyFoodContent>>()

    val mApiCount = MutableLiveData<DailyFoodCountBean>()

    /**
     * Filter sent with every list request; getCount does not send it.
     */
    var status: String = ""
    fun getCount() {

        ApiServiceProvider.getApiService().getDailyFoodCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestData(mApiCount))

    }

    /**
     *	 加载后续回访列表
     *	 loadType：1 首次加载，2 刷新，3 加载更多
     */
    fun getSubsequentVisitList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {

        // loadType is captured per call, so the callbacks act on the views of the load that
        // started them; failures close the matching indicator with false.
        val observer = object : ApiObserver<BasicResponse<DailyFoodListBean>>() {
            override fun onStart(disposable: Disposable?) {
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            override fun onFailure(
                code: Int,
                msg: String?,
                data: BasicResponse<DailyFoodListBean>?
            ) {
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

            override fun onSuccess(response: BasicResponse<DailyFoodListBean>?) {
                // Items sit under data.content; a null anywhere along that path gives a null
                // content.
                val content = response?.data?.content
                when (loadType) {
                    1 -> {
                        if (CollectionUtils.isEmpty(content)) {
                            // An empty first page shows the NO_DATA error state, whereas
                            // CalorieMatchVM shows a no-data tips layout.
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiFirstLoad.value = content
                        }
                    }
                    2 -> {
                        srl.finishRefresh(true)
                        // An empty refresh page also switches the loading page to NO_DATA, even
                        // with earlier items listed.
                        if (CollectionUtils.isEmpty(content)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiRefresh.value = content
                        }
                    }
                    3 -> {
                        // An empty load-more page posts nothing, leaving the old list in place.
                        if (!CollectionUtils.isEmpty(content)) {
                            mApiLoadmore.value = content
                        }
                        // Only a null content finishes load-more here; an empty non-null page
                        // skips this call.
                        if (content == null) {
                            srl.finishLoadMore(true)
                        }
                    }
                }
                // Runs for every successful load type with the nested content, empty lists
                // included.
                response?.data?.content?.let { ListUtils.isHasMoreData(it, srl) }
            }
        }
        ApiServiceProvider.getApiService().getDailyFoodList(
            status, mPageNum, mPageSize
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
