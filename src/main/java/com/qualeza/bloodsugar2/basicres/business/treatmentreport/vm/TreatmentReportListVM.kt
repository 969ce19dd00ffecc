/*
 * Fetches one page of a patient's treatment reports through TreatmentReportService, which it looks
 * up by route with ARouter. Each getList call builds its own ApiObserver that captures loadType,
 * the loading page and the refresh layout. onStart, onSuccess and onFailure update those widgets
 * according to the load type, and non-empty pages are posted to the matching LiveData. mPageNum is
 * read when the request is sent but is advanced only by whoever observes the LiveData. mPatientId
 * must be set before the first call.
 */
package com.qualeza.bloodsugar2.basicres.business.treatmentreport.vm

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.TreatmentReportService
import com.qualeza.bloodsugar2.basicres.bean.treatmentreport.Content
import com.qualeza.bloodsugar2.basicres.bean.treatmentreport.TreatmentReportListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable

/**
 * loadType picks the LiveData that receives the page: 1 goes to mApiFirstLoad, 2 to mApiRefresh
 * and 3 to mApiLoadmore.
 */
class TreatmentReportListVM : BaseViewModel() {
    val mApiFirstLoad = MutableLiveData<List<Content>?>()//第一次加载
    val mApiRefresh = MutableLiveData<List<Content>?>()// 刷新
    val mApiLoadmore = MutableLiveData<List<Content>?>() // 加载更多
    /**
     * Number of reports requested per page.
     */
    private var mPageSize = 20
    /**
     * 1-based page number, sent unchanged with each request.
     */
    var mPageNum = 1
    var mPatientId: String = ""
    /**
     * @param loadType 1：第一次加载，2：刷新， 3：加载更多
     */
    fun getList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        val observer = object : ApiObserver<BasicResponse<TreatmentReportListBean>>() {
            override fun onFailure(code: Int, msg: String?, response: BasicResponse<TreatmentReportListBean>?) {
                // Any loadType other than 1, 2 or 3 leaves the widgets untouched on failure.
                when (loadType) {
                    // A failed first load replaces the list with a network-error page, while
                    // refresh and load more only end their indicator with a failure flag.
                    1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    2 -> srl.finishRefresh(false)
                    3 -> srl.finishLoadMore(false)
                }
            }

            override fun onSuccess(response: BasicResponse<TreatmentReportListBean>?) {
                // A null response, null data or null content all give null here.
                val tmpContent = response?.data?.content
                when (loadType) {
                    1 -> {
                        // An empty or null first page posts nothing, so the observer never fires
                        // and mPageNum stays at 1.
                        if (CollectionUtils.isEmpty(tmpContent)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiFirstLoad.value = tmpContent
                        }
                    }
                    2 -> {
                        // The refresh indicator is ended as successful before the contents are
                        // checked, so an empty refresh shows the no-data page.
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmpty(tmpContent)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiRefresh.value = tmpContent
                        }
                    }
                    3 -> {
                        // Only non-empty pages are posted, so the page number advances only when
                        // rows are actually added.
                        if (!CollectionUtils.isEmpty(tmpContent)) {
                            mApiLoadmore.value = tmpContent
                        }
                        // Load more is finished here only for null content; a non-null list goes
                        // to ListUtils.isHasMoreData together with srl below.
                        if (tmpContent == null) {
                            srl.finishLoadMore(true)
                        }
                    }
                }
                // Runs for every load type whenever content is non-null, including empty lists.
                response?.data?.content?.let { ListUtils.isHasMoreData(it, srl) }
            }

            override fun onStart(disposable: Disposable?) {
                // Only the first load shows the full loading page; refresh and load more rely on
                // srl's own indicator.
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }
        }
        val navigation = ARouter.getInstance()
                .build("/TreatmentReport/TreatmentReportServiceImpl")
                .navigation() as TreatmentReportService
        // Sends the values of mPatientId and mPageNum at the moment of the call, and the observer
        // built above receives the result.
        navigation.getTreatmentReportList(mPatientId, mPageNum, mPageSize, observer)
    }
}
