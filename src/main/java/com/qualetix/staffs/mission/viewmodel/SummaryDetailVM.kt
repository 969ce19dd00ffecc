/*
 * Loads one stage mission summary and submits a nurse's evaluation of it, with both requests keyed
 * by mSummaryTaskId, which must be set before either call. getSummaryDetail moves the supplied
 * LoadingPage through its loading, error and content states and publishes the bean through
 * mApiSummaryDetail. evaluate passes its result to requestQuiet, which is given mApiEvaluate.
 */
package com.qualetix.staffs.mission.viewmodel

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.StageMissionSummaryBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SummaryDetailVM : BaseViewModel() {

    val mApiSummaryDetail = MutableLiveData<StageMissionSummaryBean>()
    val mApiEvaluate = MutableLiveData<String>()

    /**
     * Empty until the caller assigns it; both requests send whatever value it holds when they are
     * called.
     */
    var mSummaryTaskId: String = ""

    fun getSummaryDetail(loadingPage: LoadingPage) {
        ApiServiceProvider.getApiService().getStageMissionSummary(mSummaryTaskId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<StageMissionSummaryBean>>() {
                override fun onStart(d: Disposable) {
                    loadingPage.showLoading()
                }

                override fun onFailure(
                    code: Int,
                    msg: String?,
                    response: BasicResponse<StageMissionSummaryBean>?
                ) {
                    loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                }

                override fun onSuccess(response: BasicResponse<StageMissionSummaryBean>?) {
                    // A failed request and an empty reply end differently: onFailure shows
                    // BAD_NETWORK, while a successful reply whose data CollectionUtils reports as
                    // empty shows NO_DATA and posts nothing.
                    if (CollectionUtils.isEmpty(response?.data)) {
                        loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                    } else {
                        loadingPage.showContent()
                        mApiSummaryDetail.postValue(response?.data)
                    }
                }
            })
    }

    fun evaluate(nurseRemark: String) {
        ApiServiceProvider.getApiService().evaluateStageMissionSummary(mSummaryTaskId, nurseRemark)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(mApiEvaluate))
    }
}
