package com.qualetix.staffs.bs.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.message.SessionStateBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.lib.network.observer.ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The patient-data web page's model: asks the back end for the IM session with a staff member (the
 * page's "consult nurse" button) and hands the answer to the page.
 */
class WVMyDataSubWebVM(application: Application) : AndroidViewModel(application) {

    val apiGetSessionState = MutableLiveData<SessionStateBean>()

    fun getSessionState(staffId: String) {
        ApiServiceProvider.getApiService().getSessionState(staffId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<SessionStateBean>>() {
                override fun onSuccess(data: BasicResponse<SessionStateBean>) {
                    data.data?.let { apiGetSessionState.value = it }
                }
            })
    }
}
