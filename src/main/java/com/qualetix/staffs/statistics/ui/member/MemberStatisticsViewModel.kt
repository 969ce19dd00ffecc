/*
 * Fetches member statistics for the current staff, doctor and date range, and publishes them
 * through apiQueryStatistics, which the fragment observes.
 */
package com.qualetix.staffs.statistics.ui.member

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.MemberStatisticsBean
import com.qualetix.staffs.statistics.ui.AbsStatisticsViewModel

class MemberStatisticsViewModel : AbsStatisticsViewModel() {

    val apiQueryStatistics = MutableLiveData<MemberStatisticsBean>()

    fun queryStatistics() {
        // member type sent to the API: "2" for community doctors, "1" otherwise
        val type = if (isCmnt) "2" else "1"
        // Results move to the main thread before they reach the observer that requestData builds
        // around apiQueryStatistics.
        ApiServiceProvider.getApiService()
            .queryMemberStatistics(staffId(), cmntDoctorId, formatBeginTime(),
                formatEndTime(), type, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                requestData(
                    apiQueryStatistics
                )
            )
    }
}
