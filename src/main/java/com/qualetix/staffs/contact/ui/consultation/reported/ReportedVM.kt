/*
 * Fetches a staff member's session state and exposes it through apiGetSessionState for the
 * activity to observe.
 */
package com.qualetix.staffs.contact.ui.consultation.reported

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.message.SessionStateBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class ReportedVM(application: Application) :
    BaseViewModel() {
    val apiGetSessionState = MutableLiveData<SessionStateBean>()

    fun getSessionState(staffId: String) {
        // Each call starts a new request. The result is switched to the main thread and handed to
        // requestQuiet together with the LiveData it should fill.
        ApiServiceProvider.getApiService().getSessionState(staffId).observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet<SessionStateBean, BasicResponse<SessionStateBean>>(apiGetSessionState))
    }
}
