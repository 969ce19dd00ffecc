package com.qualetix.staffs.discover.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import c.a.a.b.a_2

import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.wv.WVWeChatStatcBean
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmViewModel

class WeChatPayVM(application: Application) : BaseMvvmViewModel() {

    /**
     * All three state queries post here, so observers see whichever response arrives last and
     * cannot tell which query produced it.
     */
    val weChatPayStatus = MutableLiveData<WVWeChatStatcBean>()

    fun getWeChatPayMemberMarketplaceState(staffId: String) {
        ApiServiceProvider.getApiService().getMemberMarketplaceState(staffId)
                .a(a_2.a())
                .subscribe(requestQuiet<WVWeChatStatcBean>(weChatPayStatus))
    }

    fun getWeChatPayRemoteinterventionState(staffId: String) {
        ApiServiceProvider.getApiService().getRemoteinterventionState(staffId)
                .a(a_2.a())
                .subscribe(requestQuiet<WVWeChatStatcBean>(weChatPayStatus))
    }

    fun getWeChatPayRenewalState(staffId: String) {
        ApiServiceProvider.getApiService().getRenewalState(staffId)
                .a(a_2.a())
                .subscribe(requestQuiet<WVWeChatStatcBean>(weChatPayStatus))
    }

}
