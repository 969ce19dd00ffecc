/*
 * Loads one subsequent-visit record, and audits it, saves it and uploads images for it, each
 * through the SubsequentVisitDetailService that ARouter finds by path. The detail load drives a
 * LoadingPage itself. Audit and save pass the service an observer from
 * requestWithLoadingFlag(true, ...) that holds their own LiveData. uploadImages passes its
 * LiveData together with loading and toast. Results reach the screen only through the four
 * LiveData fields.
 */
package com.qualeza.bloodsugar2.basicres.business.subsequentvisitdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.SubsequentVisitDetailService
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SVAuditRequestBean
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SVSaveRequestBean
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SubsequentVisitDetailBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver

class SubsequentVisitDetailViewModel : BaseViewModel() {

    val detailLiveData =
        MutableLiveData<SubsequentVisitDetailBean>()

    val auditLiveData = MutableLiveData<String>()

    val saveLiveData = MutableLiveData<String>()

    val uploadImagesLiveData = MutableLiveData<List<String>>()

    fun loadSubsequentVisitDetail(loadingPage: LoadingPage, id: String) {
        (ARouter.getInstance().build("/SubsequentVisitDetail/SVDetailServiceImpl")
            .navigation() as SubsequentVisitDetailService)
            .openDetailByName(object :
                ApiObserver<BasicResponse<SubsequentVisitDetailBean>>() {
                override fun onStart(d: Disposable) {
                    loadingPage.showLoading()
                }

                override fun onFailure(
                    code: Int,
                    message: String?,
                    response: BasicResponse<SubsequentVisitDetailBean>?
                ) {
                    // Any failure shows BAD_NETWORK regardless of code or message.
                    loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                }

                override fun onSuccess(response: BasicResponse<SubsequentVisitDetailBean>?) {
                    // Unlike the report list, there is no emptiness check here, so content is
                    // shown even when data is null, and detailLiveData can then be set to null.
                    loadingPage.showContent()
                    detailLiveData.value = response?.data
                }
            }, id)
    }

    /**
     * This is built the same way as subsequentVisitSave. The observer comes from
     * requestWithLoadingFlag with the flag true and auditLiveData, and openEdit receives it along
     * with requestBean.
     */
    fun subsequentVisitAudit(requestBean: SVAuditRequestBean) {
        (ARouter.getInstance().build("/SubsequentVisitDetail/SVDetailServiceImpl")
            .navigation() as SubsequentVisitDetailService)
            .openEdit(requestWithLoadingFlag(true, auditLiveData), requestBean)
    }

    /**
     * This matches subsequentVisitAudit, except that saveLiveData is the target and
     * openDetailWithData is the service call.
     */
    fun subsequentVisitSave(requestBean: SVSaveRequestBean) {
        (ARouter.getInstance().build("/SubsequentVisitDetail/SVDetailServiceImpl")
            .navigation() as SubsequentVisitDetailService)
            .openDetailWithData(requestWithLoadingFlag(true, saveLiveData), requestBean)
    }

    /**
     * No observer is built here. uploadImagesLiveData, the inherited loading and toast, and the
     * image list go straight to openDetailWithTags.
     */
    fun uploadImages(imageList: List<String>) {
        (ARouter.getInstance().build("/SubsequentVisitDetail/SVDetailServiceImpl")
            .navigation() as SubsequentVisitDetailService)
            .openDetailWithTags(uploadImagesLiveData, loading, toast,imageList)
    }
}
