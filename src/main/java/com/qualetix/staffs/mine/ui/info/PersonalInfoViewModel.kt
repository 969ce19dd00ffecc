/*
 * Asks the API for the patient count on the view model's tag. The result is posted into a LiveData
 * that observers read on the main thread.
 */
package com.qualetix.staffs.mine.ui.info

import androidx.lifecycle.MutableLiveData

import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.patient.PatientCountBean
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class PersonalInfoViewModel : BaseMvvmViewModel() {
    val apiPatientCount = MutableLiveData<PatientCountBean>()

    /**
     * Each call starts a new request. requestData decides how the response fills apiPatientCount.
     */
    fun patientCount() {
        ApiServiceProvider.apiService.getPatientCount(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestData(apiPatientCount))
    }
}
