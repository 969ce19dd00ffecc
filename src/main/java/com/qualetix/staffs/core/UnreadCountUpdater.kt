package com.qualetix.staffs.core

import com.qualetix.staffs.core.constants.CacheKeyConstants
import com.qualetix.staffs.core.event.StaffsEvent
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.lib.network.observer.ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

/** Reads the number of unhandled blood-sugar warnings again after a page handled some. */
object UnreadCountUpdater {

    fun refreshUnhandleCount() {
        ApiServiceProvider.getApiService().countUnhandleBsWarning("UnreadCountUpdater")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<Int>>() {
                override fun onSuccess(response: BasicResponse<Int>) {
                    BaseStorage.getUserPrefs().putInt(CacheKeyConstants.CacheKeys.bsUnHandleCountKey, response.data ?: 0)
                    EventBus.getDefault().post(StaffsEvent.Refresh.UnhandleBsCount())
                }
            })
    }
}
