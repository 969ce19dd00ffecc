/*
 * Loads a patient's profile, session state and BsReport uncompleted count, and exposes each
 * through its own LiveData. patientInfo moves a LoadingPage through its loading, error and content
 * states, and also keeps the profile in mPatientInfo for direct reads. The other two requests hand
 * their LiveData to requestQuiet. Every request takes the patient id as an argument and is
 * observed on the Android main thread.
 */
package com.qualetix.staffs.contact.patient

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.patient.BsReportUnCompleteCountBean
import com.qualetix.staffs.core.bean.contact.patient.PatientInfoBean
import com.qualetix.staffs.core.bean.message.SessionStateBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver

class PatientInfoVM : BaseViewModel() {
    /**
     * 患者信息
     */
    var mPatientInfo: PatientInfoBean? = null

    val mApiPatientInfoBean = MutableLiveData<PatientInfoBean>()
    val mApiSessionStateBean = MutableLiveData<SessionStateBean>()
    val mApiBsReportUnCompleteCount = MutableLiveData<BsReportUnCompleteCountBean>()

    fun patientInfo(loadingPage: LoadingPage, patientId: String) {
        ApiServiceProvider
            .serviceApi
            .getPatientInfo(patientId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<PatientInfoBean>>() {


                override fun onStart(disposable: Disposable?) {
                    // Shows loading on every call, including repeats, so a reload replaces content
                    // already on screen.
                    loadingPage.showLoading()
                }

                override fun onFailure(
                    code: Int,
                    msg: String?,
                    response: BasicResponse<PatientInfoBean>?) {
                    loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                }

                override fun onSuccess(response: BasicResponse<PatientInfoBean>?) {
                    // Content is shown even when the response or its data is null; in that case
                    // mPatientInfo and the LiveData both become null.
                    loadingPage.showContent()
                    mPatientInfo = response?.data
                    // Posted after mPatientInfo is set, so observers of this LiveData see the
                    // field already holding the same value.
                    this@PatientInfoVM.mApiPatientInfoBean.value = response?.data
                }
            })
    }

    fun getSessionState(patientId: String) {
        ApiServiceProvider
            .serviceApi
            .getSessionState(patientId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(mApiSessionStateBean))
    }

    fun getBsReportUnCompleteCount(patientId: String) {
        ApiServiceProvider
            .serviceApi
            .getBsReportUnCompleteCount(patientId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(mApiBsReportUnCompleteCount))
    }


}
