/*
 * Fetches one page at a time of a questionnaire's detail list, filtered by mStatus, plus a
 * separate count summary, and hands both to the view through LiveData. loadPatientList sends the
 * public query fields and the page size. On the main thread it then drives the LoadingPage and
 * SmartRefreshLayout it is given, and posts the rows to one of three LiveData chosen by loadType.
 * The caller must set the questionnaire id, status and paging cursor before calling, because
 * nothing here writes them. loadCount shares no state with the list request.
 */
package com.qualetix.staffs.discover.viewmodel

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.discover.QuestionnaireDetailCountBean
import com.qualetix.staffs.core.bean.discover.QuestionnaireDetailListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class QuestionnaireDetailViewModel : BaseViewModel() {


    /**
     * 问卷详情的人数和已回收个数
     */
    val mApiCount: MutableLiveData<QuestionnaireDetailCountBean> = MutableLiveData()

    /**
     * 请求完成后分户累加
     */
    val mApiFirstLoad: MutableLiveData<MutableList<QuestionnaireDetailListBean>> = MutableLiveData()

    /**
     * 下拉刷新，之后完成和初次累加都是相同的操作
     */
    val mApiRefresh: MutableLiveData<MutableList<QuestionnaireDetailListBean>> = MutableLiveData()

    /**
     * 上拉加载更多
     */
    val mApiLoadmore: MutableLiveData<MutableList<QuestionnaireDetailListBean>> = MutableLiveData()


    /**
     * Sent as the last argument of every list request, so each page asks for 20 rows; nothing here
     * changes it.
     */
    private var mPageSize = 20                           //数据每页的size


    var mQuestionnaireId = ""                           //问卷id

    var mStatus = ""                                    //问卷收卷状态

    /**
     * Paging cursor, used together with mLastId. This class only reads both and never advances
     * them, so the caller must update them before a loadType 3 call.
     */
    var mLastSubmitTime = ""                            //时间分页参数


    var mLastId:String = ""                             //id参数


    /**
     * 获取收卷或者未收卷的全部信息
     */
    fun loadPatientList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        // loadType picks the branch in every callback: 1 is the first load, 2 is pull-to-refresh, 3
        // is load more. Any other value still sends the request, but only the final
        // ListUtils.isHasMoreData call applies to it.
        ApiServiceProvider.getApiService().getQuestionnaireDetailList(mQuestionnaireId, mStatus, mLastSubmitTime, mLastId, mPageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : ApiObserver<BasicResponse<MutableList<QuestionnaireDetailListBean>>>() {

                            // Only the first load covers the page with the loading view; refresh
                            // and load-more leave the LoadingPage untouched here.
                            override fun onStart(disposable: Disposable?) {
                                /**
                                 * 当页面加载完成按钮初次加载的时候才会显示加载图标
                                 */
                                if (loadType == 1) {
                                    loadingPage.showLoading()
                                }
                            }

                            override fun onSuccess(data: BasicResponse<MutableList<QuestionnaireDetailListBean>>?) {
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
                                            mApiFirstLoad.postValue(data?.data)
                                        }
                                    }
                                    /**
                                     * 数据下拉刷新的时候
                                     */
                                    2 -> {
                                        // The header is finished before the emptiness check, so it
                                        // stops in both branches. An empty result then replaces
                                        // the whole page with the NO_DATA view, and mApiRefresh
                                        // gets no new value.
                                        srl.finishRefresh(true)
                                        if (CollectionUtils.isEmpty(data?.data)) {
                                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                        } else {
                                            mApiRefresh.postValue(data?.data)
                                        }
                                    }
                                    /**
                                     * 数据上拉加载的时候
                                     */
                                    3 -> {
                                        // Empty pages are not posted, so observers of mApiLoadmore
                                        // only receive rows to append. finishLoadMore(true) is
                                        // called only when the response has no list at all. For
                                        // any non-null list, the only later call on srl is
                                        // ListUtils.isHasMoreData below.
                                        if (!CollectionUtils.isEmpty(data?.data)) {
                                            mApiLoadmore.postValue(data?.data)
                                        }
                                        if (data?.data == null) {
                                            srl.finishLoadMore(true)
                                        }
                                    }
                                }
                                // Runs after whichever branch matched, for every loadType,
                                // whenever the response has a list, even an empty one; a null list
                                // skips it.
                                data?.data?.let {
                                    ListUtils.isHasMoreData(it, srl)
                                }
                            }

                            // Failure posts nothing to any LiveData, so observers keep their last
                            // value. Only the first load shows an error page, while refresh and
                            // load-more just end their gesture as failed. Other loadType values
                            // get no UI change.
                            override fun onFailure(errCode: Int, errMsg: String?, data: BasicResponse<MutableList<QuestionnaireDetailListBean>>?) {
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
                                }
                            }
                        }
                )
    }




    /**
     * 获取问卷人数和已收回张数
     */
    fun loadCount(questionnaireId: String) {
        // Uses the id passed in rather than mQuestionnaireId, and hands mApiCount to the base
        // class's requestData to build the subscriber.
        ApiServiceProvider.getApiService().getQuestionnaireDetailCount(questionnaireId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestData(mApiCount))
    }


}
