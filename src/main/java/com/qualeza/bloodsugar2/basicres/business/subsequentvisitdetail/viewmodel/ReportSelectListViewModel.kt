/*
 * Fetches the reports a user can choose from and drives a LoadingPage through its loading, error
 * and content states while the request runs. The service is looked up through ARouter by path and
 * cast to SubsequentVisitDetailService on each call. Its openDetail call reports back through
 * ApiObserver callbacks, and only a non-empty result reaches reportSelectList.
 */
package com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.SubsequentVisitDetailService
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.ReportSelectListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver

/**
 *  报告选择
 */
class ReportSelectListViewModel : BaseViewModel() {

    /**
     * Observers get an update only when a load returns a non-empty list; failures and empty
     * results leave the previous value in place.
     */
    val reportSelectList = MutableLiveData<List<ReportSelectListBean>>()

    fun loadReportSelectList(loadingPage: LoadingPage) {
        (ARouter.getInstance().build("/SubsequentVisitDetail/SVDetailServiceImpl")
            .navigation() as SubsequentVisitDetailService)
            .openDetail(object : ApiObserver<BasicResponse<List<ReportSelectListBean>>>() {
                override fun onStart(d: Disposable) {
                    loadingPage.showLoading()
                }

                override fun onFailure(
                    code: Int,
                    message: String?,
                    response: BasicResponse<List<ReportSelectListBean>>?
                ) {
                    // Every failure shows BAD_NETWORK, whatever the code, message or partial
                    // response.
                    loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                }

                override fun onSuccess(response: BasicResponse<List<ReportSelectListBean>>?) {
                    // An empty payload ends here with the NO_DATA view and no LiveData update.
                    if (CollectionUtils.isEmpty(response?.data)) {
                        loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                    } else {
                        // The content view is shown before the list is published, so it is already
                        // visible when observers fill it.
                        loadingPage.showContent()
                        reportSelectList.value = response?.data
                    }
                }
            })
    }
}
