/*
 * Lets the web home screen unbind a transmitter with the same cgmUnbindTheLauncher request as
 * CgmVM, observing the reply on the main thread and delivering it into apiObtainCGMUnbinding.
 */
package com.qualetix.staffs.contact.vm.cgm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class CgmWebHomeVM(application: Application) : BaseViewModel() {
    /**
     * Holds the unbind reply for this screen's observers.
     */
    val apiObtainCGMUnbinding = MutableLiveData<String>()

    //解绑发射器
    fun unbindTheLauncher(deviceSn: String){
        ApiServiceProvider.getApiService()
            .cgmUnbindTheLauncher(deviceSn)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(apiObtainCGMUnbinding))
    }
}
