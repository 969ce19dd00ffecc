package com.qualetix.staffs.mission.ui.subsequentvisit.detail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualeza.bloodsugar2.basic.service.service.SubsequentVisitDetailService
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.ReportSelectListBean
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SVAuditRequestBean
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SVSaveRequestBean
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SubsequentVisitDetailBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ImageUploadHelper
import com.qualeza.lib.network.observer.ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * * Perform the operation to connect the backend server.
 */
/**
 * The service's methods, by what they do: openDetail = report types, openDetailByName = one visit
 * record, openDetailWithData = save, openEdit = audit, openDetailWithTags = image upload.
 */
class SVDetailServiceImpl : SubsequentVisitDetailService {
    override fun init(context: Context?) {

    }

    /**
     * responseObserver must be a non-null ApiObserver. The cast checks only the raw type, so
     * a mismatched type argument surfaces later, when a response is delivered.
     */
    override fun openDetail(responseObserver: Any?) {
        ApiServiceProvider.getApiService()
            .getReportSelectList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseObserver as ApiObserver<BasicResponse<List<ReportSelectListBean>>>)
    }

    override fun openDetailByName(responseObserver: Any?, id: String) {
        ApiServiceProvider.getApiService()
            .getSubsequentVisitDetail(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseObserver as ApiObserver<BasicResponse<SubsequentVisitDetailBean>>)
    }

    /**
     * requestBean must be an SVSaveRequestBean, or the cast throws before any request is built.
     */
    override fun openDetailWithData(responseObserver: Any?, requestBean: Any) {
        ApiServiceProvider.getApiService()
            .subsequentVisitSave(requestBean as SVSaveRequestBean)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseObserver as ApiObserver<BasicResponse<String>>)
    }

    /**
     * Although requestBean is nullable here, a null value fails the cast to SVAuditRequestBean.
     */
    override fun openEdit(responseObserver: Any?, requestBean: Any?) {
        ApiServiceProvider.getApiService()
            .subsequentVisitAudit(requestBean as SVAuditRequestBean)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseObserver as ApiObserver<BasicResponse<String>>)
    }

    /**
     * The three holders are cast only inside the callbacks, so a holder of the wrong type fails
     * when a callback runs, not when this method is called. liveData must hold List<String>,
     * mLiveLoading Boolean and liveToast String.
     */
    override fun openDetailWithTags(liveData: Any?, mLiveLoading: Any?, liveToast: Any?, imageList: MutableList<String>) {
        ImageUploadHelper.uploadImages(imageList, { value ->
            // Uploaded: reset loading and publish the resulting list
            (mLiveLoading as MutableLiveData<Boolean>).setValue(null)
            (liveData as MutableLiveData<List<String>>).setValue(value)
        }, { error ->
            // Failed: stop loading and show the error message
            (mLiveLoading as MutableLiveData<Boolean>).setValue(false)
            (liveToast as MutableLiveData<String>).postValue(error.message)
        }, { strings ->
            // Marks loading and passes the list through unchanged
            (mLiveLoading as MutableLiveData<Boolean>).postValue(true)
            strings
        })
    }
}
