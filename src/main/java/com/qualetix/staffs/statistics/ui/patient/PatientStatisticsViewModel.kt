/*
 * Loads two patient summaries for the filter held by AbsStatisticsViewModel and publishes each
 * into its own LiveData on the main thread. The two refreshes are independent calls. The diabetes
 * query also sends the group code stored by queryGroup, so queryGroup must run before
 * refreshDiabetesStatistics for the result to match the selected group.
 */
package com.qualetix.staffs.statistics.ui.patient

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.patient.PatientDiabetesStatisticsBean
import com.qualetix.staffs.core.bean.contact.patient.PatientGroupStatisticsBean
import com.qualetix.staffs.statistics.ui.AbsStatisticsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/** Patient statistics: patients per group, and the selected group's patients by diabetes type. */
class PatientStatisticsViewModel : AbsStatisticsViewModel() {

    val groupStatistics = MutableLiveData<PatientGroupStatisticsBean>()
    val diabetesStatistics = MutableLiveData<PatientDiabetesStatisticsBean>()

    /**
     * Empty until queryGroup is called; refreshDiabetesStatistics sends it as it stands, even when
     * empty.
     */
    private var group = ""

    /** The group (its code) the diabetes figures are for. */
    fun queryGroup(groupCode: String) {
        group = groupCode
    }

    /**
     * Does not use group, so it can run before any group is selected.
     */
    fun refreshGroupStatistics() {
        ApiServiceProvider.getApiService()
            .queryPatientGroupStatistics(staffId(), packageTypeId, formatBeginTime(), formatEndTime(), tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(groupStatistics))
    }

    fun refreshDiabetesStatistics() {
        ApiServiceProvider.getApiService()
            .queryPatientDiabetesStatistics(staffId(), packageTypeId, group, formatBeginTime(), formatEndTime(), tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(diabetesStatistics))
    }
}
