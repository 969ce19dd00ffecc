/*
 * Implements TreatmentReportService. It fetches one page of a patient's treatment reports from the
 * API and opens a single report as an H5 page in WVCommonActivity. init has to be called first to
 * store the Context that openReport passes on; without it, openReport passes null.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo.treatmentreport

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.H5Helper
import com.qualeza.bloodsugar2.basic.service.service.TreatmentReportService
import com.qualeza.bloodsugar2.basicres.bean.treatmentreport.TreatmentReportListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.lib.network.observer.ApiObserver

class TreatmentReportServiceImpl : TreatmentReportService {

    /**
     * Null until init is called; only openReport reads it.
     */
    private var mContext: Context? = null

    override fun init(context: Context?) {
        mContext = context
    }

    /**
     * responseObserver is untyped in the interface but must be an ApiObserver of
     * BasicResponse<TreatmentReportListBean>, otherwise the cast at subscribe throws.
     */
    override fun getTreatmentReportList(patientId: String, pageNum: Int, pageSize: Int, responseObserver: Any) {

        // Results are delivered on the Android main thread, so the caller's observer can update
        // views directly.
        ApiServiceProvider.apiService.getTreatmentReportList(
                patientId,
                pageNum,
                pageSize
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseObserver as ApiObserver<BasicResponse<TreatmentReportListBean>>)
    }

    override fun openReport(summaryId: String, type: Int) {
        // type 1 opens the section review page, any other type the total review page
        val url: String = if (type == 1) H5Helper.appPath("/modules/clinic_nurse.html#/courseReviewSection")
                .put("summaryId", summaryId)
                .done()
        else H5Helper.appPath("/modules/clinic_nurse.html#/courseReviewTotal")
                .put("summaryId", summaryId)
                .done()
        // Both page kinds open with the same title; the page is chosen only by the URL built
        // above.
        WVCommonActivity.start(mContext, url, "阶段效果回顾")
    }
}
