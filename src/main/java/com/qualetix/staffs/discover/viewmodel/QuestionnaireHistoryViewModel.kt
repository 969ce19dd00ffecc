/*
 * Loads a paged, filtered list of questionnaires and lets the view change one questionnaire's
 * collection status. loadHistoryList sends the public filter fields (date range, status, title),
 * the time cursor and the page size. On the main thread it updates the LoadingPage and
 * SmartRefreshLayout it is given, and posts rows to one LiveData picked by loadType.
 * operateQuestionnaire does not touch paging: it sends a status change and reports the row
 * position and new status through mApiQuestionnaireOperate.
 */
package com.qualetix.staffs.discover.viewmodel

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.discover.QuestionnaireHistoryListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.RequestParams
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * On a successful non-empty page, loadType 1 posts mApiFilter, 2 posts mApiFirstLoad, 3 posts
 * mApiLoadmore and 4 posts mApiRefresh; follow this mapping, not the field names. Only type 4 also
 * posts empty or missing lists.
 */
class QuestionnaireHistoryViewModel : BaseViewModel() {

    companion object {
        /**
         * 问卷收卷状态
         */
        const val ALL = ""

        /**
         * 收卷中
         */
        const val ENABLE = "1"
        /**
         * 已收卷
         */
        const val DISABLE = "0"
    }


    /**
     * 首次加载的时候
     */
    val mApiFilter: MutableLiveData<MutableList<QuestionnaireHistoryListBean>> = MutableLiveData()

    /**
     * 请求完成后分户累加
     */
    val mApiFirstLoad: MutableLiveData<MutableList<QuestionnaireHistoryListBean>> = MutableLiveData()

    /**
     * 上拉加载更多
     */
    val mApiLoadmore: MutableLiveData<MutableList<QuestionnaireHistoryListBean>> = MutableLiveData()

    /**
     * 下拉刷新，之后完成和初次累加都是相同的操作
     */
    val mApiRefresh: MutableLiveData<MutableList<QuestionnaireHistoryListBean>> = MutableLiveData()


    /**
     * 操作是否成功
     */
    val mApiQuestionnaireOperate: MutableLiveData<RequestParams> = MutableLiveData()


    private var mPageSize = 20                           //数据每页的size

    /**
     * Only read here, so whatever the caller last stored is sent with every loadType, including
     * first loads and refreshes.
     */
    var mLastTime = ""                                   //用于标记分页使用的时间

    /**
     * Filter fields are read when loadHistoryList builds the request, so a change takes effect
     * only on the next call.
     */
    var mStartTime: String = ""                         //问卷开始时间

    var mEndTime: String = ""                           //问卷结束时间

    var mStatus = ""                                    //问卷收卷状态

    var mTitle = ""                                     //问卷标题


    /**
     * 获取收卷或者未收卷的全部信息
     */
    fun loadHistoryList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        ApiServiceProvider.getApiService().getQuestionnaireHistoryList(mStartTime, mEndTime, mStatus, mTitle, mLastTime, mPageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : ApiObserver<BasicResponse<MutableList<QuestionnaireHistoryListBean>>>() {

                            // Type 4 signals the base class's loading LiveData instead of the
                            // LoadingPage spinner, so the page content is not replaced while it
                            // runs; types 2 and 3 show nothing here.
                            override fun onStart(disposable: Disposable?) {
                                /**
                                 * 当页面加载完成按钮初次加载的时候才会显示加载图标
                                 */
                                when (loadType) {
                                    /**
                                     * 数据第一次下载刷新界面
                                     */
                                    1 -> {
                                        loadingPage.showLoading()
                                    }
                                    4 ->{
                                        loading.postValue(true)
                                    }
                                }
                            }

                            override fun onSuccess(data: BasicResponse<MutableList<QuestionnaireHistoryListBean>>?) {
                                when (loadType) {
                                    /**
                                     * 数据第一次下载刷新界面
                                     */
                                    1 -> {
                                        /**
                                         * 在第一次刷新的时候判断是否不为空决定是否显示loadingpage
                                         */
                                        if (CollectionUtils.isEmpty(data?.data)) {
                                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                        } else {
                                            loadingPage.showContent()
                                            mApiFilter.postValue(data?.data)
                                        }
                                    }
                                    /**
                                     * 数据下拉刷新的时候
                                     */
                                    2 -> {
                                        // The refresh header is finished before the emptiness
                                        // check. An empty refresh swaps the page to NO_DATA and
                                        // posts nothing.
                                        srl.finishRefresh(true)
                                        if (CollectionUtils.isEmpty(data?.data)) {
                                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                        } else {
                                            mApiFirstLoad.postValue(data?.data)
                                        }
                                    }
                                    /**
                                     * 数据上拉加载的时候
                                     */
                                    3 -> {
                                        if (!CollectionUtils.isEmpty(data?.data)) {
                                            mApiLoadmore.postValue(data?.data)
                                        }
                                        // finishLoadMore(true) is called only when the list itself
                                        // is missing. For any non-null list, the only later call
                                        // on srl is ListUtils.isHasMoreData below.
                                        if (data?.data == null) {
                                            srl.finishLoadMore(true)
                                        }
                                    }
                                    // Type 4 ends no refresh or load-more gesture. It posts to
                                    // mApiRefresh in both branches, so observers also receive an
                                    // empty or null list.
                                    4 -> {
                                        if (CollectionUtils.isEmpty(data?.data)) {
                                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                        } else {
                                            loadingPage.showContent()
                                            // Runs before srl is handed to ListUtils.isHasMoreData
                                            // with the new page, so a no-more-data state left from
                                            // the previous query is cleared first.
                                            srl.resetNoMoreData()
                                        }
                                        mApiRefresh.postValue(data?.data)
                                    }
                                }
                                // Reached for every loadType whenever a list came back, even an
                                // empty one; a null list skips it.
                                data?.data?.let {
                                    ListUtils.isHasMoreData(it, srl)
                                }

                            }

                            // No rows are posted on failure. Type 1 shows the network error page,
                            // and types 2 and 3 end their gesture as failed. Type 4 posts null to
                            // loading, after the true posted in onStart.
                            override fun onFailure(errCode: Int, errMsg: String?, data: BasicResponse<MutableList<QuestionnaireHistoryListBean>>?) {
                                when (loadType) {
                                    /**
                                     * 数据第一次下载刷新界面
                                     */
                                    1 -> {
                                        loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                                    }
                                    /**
                                     * 数据下拉刷新的时候
                                     */
                                    2 -> {
                                        srl.finishRefresh(false)
                                    }
                                    /**
                                     * 数据上拉加载的时候
                                     */
                                    3 -> {
                                        srl.finishLoadMore(false)
                                    }
                                    4 ->{
                                        loading.postValue(null)
                                    }
                                }
                            }
                        }
                )
    }




    /**
     * 当前在已收卷或者未收卷界面操作问卷的状态，enable是收卷中，disable是已收卷，此时需要根据相应的参数修改界面上的相应字段
     */
    fun operateQuestionnaire(id: String, status: String, position:Int) {
        // Subscribes through the base class's requestWithLoading; this class supplies only a
        // success callback and ignores the response body.
        ApiServiceProvider.getApiService().updateQuestionnaireStatus(id, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestWithLoading(object : SuccessCallback<BasicResponse<String>> {
                    override fun onSuccess(data: BasicResponse<String>?) {
                        // Echoes the requested status and the caller's list position rather than
                        // anything from the response, which is what an observer needs to update
                        // that single row.
                        mApiQuestionnaireOperate.postValue(RequestParams().apply {
                            putExtra("position", position)
                            putExtra("status", status)
                        })

                    }

                }))
    }


}
