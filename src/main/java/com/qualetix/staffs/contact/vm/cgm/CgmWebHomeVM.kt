package com.qualetix.staffs.contact.vm.cgm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import c.a.a.b.a_2
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmViewModel

/**
 * Offers only transmitter unbinding. The server result is posted to apiObtainCGMUnbinding.
 */
class CgmWebHomeVM(application: Application) : BaseMvvmViewModel() {
    val apiObtainCGMUnbinding = MutableLiveData<String>()

    //解绑发射器
    fun unbindTheLauncher(deviceSn: String){
        ApiServiceProvider.getApiService()
            .cgmUnbindTheLauncher(deviceSn)
            .a(a_2.a())
            .subscribe(requestQuiet(apiObtainCGMUnbinding))
    }
}
