/*
 * Queries three per-staff states (member marketplace, remote intervention and renewal) and sends
 * each result to the same weChatPayStatus LiveData through requestQuiet on the main thread.
 * Because the three calls share one LiveData, an observer sees only the most recent value and
 * cannot tell which query produced it. If two calls run at once, the value left at the end depends
 * on which response arrives last.
 */
package com.qualetix.staffs.discover.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers

import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.wv.WVWeChatStatcBean
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel

class WeChatPayVM(application: Application) : BaseMvvmViewModel() {

    val weChatPayStatus = MutableLiveData<WVWeChatStatcBean>()

    /**
     * Each method takes the staff id and passes it straight to its endpoint.
     */
    fun getWeChatPayMemberMarketplaceState(staffId: String) {
        ApiServiceProvider.getApiService().getMemberMarketplaceState(staffId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(weChatPayStatus))
    }

    fun getWeChatPayRemoteinterventionState(staffId: String) {
        ApiServiceProvider.getApiService().getRemoteinterventionState(staffId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(weChatPayStatus))
    }

    fun getWeChatPayRenewalState(staffId: String) {
        ApiServiceProvider.getApiService().getRenewalState(staffId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(weChatPayStatus))
    }

}
