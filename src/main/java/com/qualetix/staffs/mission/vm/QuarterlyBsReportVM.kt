/*
 * Loads a report count, sends one report by id, and fetches a paged report list, handing each
 * result to the page through LiveData fields. Every request comes from ApiServiceProvider's
 * service and is observed on the Android main thread. The count and send calls pass their target
 * LiveData to requestData. The list call takes a loadType that picks which of three LiveData
 * fields gets the rows, and whether the LoadingPage or the SmartRefreshLayout shows progress and
 * failure. The filters and the paging cursor are public fields that callers set before each list
 * call.
 */
package com.qualetix.staffs.mission.vm

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.mission.QuarterlyBsReportCountBean
import com.qualetix.staffs.core.bean.mission.QuarterlyBsReportListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class QuarterlyBsReportVM : BaseViewModel() {
    val mApiCount = MutableLiveData<QuarterlyBsReportCountBean>()
    val mApiReportSend = MutableLiveData<String>()
    val mApiFirstLoad = MutableLiveData<List<QuarterlyBsReportListBean>>()
    val mApiRefresh = MutableLiveData<List<QuarterlyBsReportListBean>>()
    val mApiLoadmore = MutableLiveData<List<QuarterlyBsReportListBean>>()
    /**
     * Paging cursor sent with every list request. Nothing in this class changes it, so callers
     * must update it between calls.
     */
    var mLastTime: String? = ""
    private var mPageSize = 20

    /**
     * Filter values passed as strings with each list request. Both start empty.
     */
    var mIsSended = ""
    var mIsCompleted = ""


    fun getCount() {
        ApiServiceProvider.getApiService().getQuarterlyBsReportCount(tag).observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestData(mApiCount))
    }

    fun sendReport(id: String) {
        ApiServiceProvider.getApiService().sendQuarterlyBsReport(id, tag).observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestData(mApiReportSend))
    }

    // loadType: 1 first load, 2 refresh, 3 load more
    fun getSubsequentVisitList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        ApiServiceProvider.getApiService()
            .getQuarterlyBsReportList(mIsCompleted, mIsSended, mLastTime, mPageSize, tag).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<List<QuarterlyBsReportListBean>>>() {
                override fun onStart(d: Disposable?) {
                    // Only the first load shows the full-page spinner. Refresh and load more leave
                    // progress to the refresh layout.
                    if (loadType == 1) {
                        loadingPage.showLoading()
                    }
                }

                override fun onFailure(
                    code: Int,
                    message: String?,
                    t: BasicResponse<List<QuarterlyBsReportListBean>>?
                ) {
                    // A loadType outside 1 to 3 matches no branch, so that failure changes no
                    // widget.
                    when (loadType) {
                        1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                        2 -> srl.finishRefresh(false)
                        3 -> srl.finishLoadMore(false)
                    }
                }

                override fun onSuccess(t: BasicResponse<List<QuarterlyBsReportListBean>>?) {
                    when (loadType) {
                        1 -> {
                            if (CollectionUtils.isEmpty(t?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                mApiFirstLoad.postValue(t?.data)
                            }
                        }
                        // The refresh header is closed as successful before the rows are checked.
                        // An empty refresh therefore still ends the pull and then switches to the
                        // no-data page.
                        2 -> {
                            srl.finishRefresh(true)
                            if (CollectionUtils.isEmpty(t?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                mApiRefresh.postValue(t?.data)
                            }
                        }
                        3 -> {
                            // Rows are posted only when the list is non-empty. The footer is
                            // closed here only when data is null; otherwise closing it is left to
                            // the ListUtils call below.
                            if (!CollectionUtils.isEmpty(t?.data)) {
                                mApiLoadmore.postValue(t?.data)
                            }
                            if (t?.data == null) {
                                srl.finishLoadMore(true)
                            }
                        }
                    }

                    // Runs after every branch whenever data is non-null. For example, an empty but
                    // non-null list on load more skips both the post and finishLoadMore and
                    // reaches only this call.
                    t?.data?.let { ListUtils.isHasMoreData(it, srl) }
                }

            })
    }
}
