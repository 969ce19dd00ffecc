/*
 * Fetches the installment detail for one patient and hands mOrderInstallmentDetailBean to
 * requestData from the base class, which builds the subscriber for the response.
 */
package com.qualetix.staffs.contact.patient

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.patient.StaffeOrderInstallmentDetailBean
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel

class StaffeStagingPatientsDetailViewModel : BaseViewModel() {
    val mOrderInstallmentDetailBean = MutableLiveData<StaffeOrderInstallmentDetailBean>()
    fun getOrderInstallmentDetailBean(patientId: String) {
        // The response is observed on the main thread before it reaches that subscriber.
        ApiServiceProvider.getApiService()
            .getOrderInstallmentDetail(patientId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestData(mOrderInstallmentDetailBean))
    }
}
