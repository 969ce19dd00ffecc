/*
 * Fetches the list of unread counts per mission and posts it to mApiUnreadCount. It ends the
 * pull-to-refresh on the passed SmartRefreshLayout whether the request succeeds or fails.
 */
package com.qualetix.staffs.mission.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.mission.MissionUnreadCount
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MissionCenterViewModel : BaseViewModel() {

    val mApiUnreadCount = MutableLiveData<List<MissionUnreadCount>>()
    fun loadUnreadCount(srl: SmartRefreshLayout) {
        val requestObserver = object : ApiObserver<BasicResponse<List<MissionUnreadCount>>>() {
            // A failure only stops the spinner as unsuccessful and leaves mApiUnreadCount
            // unchanged.
            override fun onFailure(code: Int, msg: String, response: BasicResponse<List<MissionUnreadCount>>?) {
                srl.finishRefresh(false)
            }

            override fun onSuccess(response: BasicResponse<List<MissionUnreadCount>>?) {
                // The data is posted before the refresh is marked successful. A null data list is
                // posted as it is.
                mApiUnreadCount.postValue(response?.data)
                srl.finishRefresh(true)
            }
        }
        ApiServiceProvider.getApiService()
            .getMissionUnreadCount(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestObserver)
    }
}
