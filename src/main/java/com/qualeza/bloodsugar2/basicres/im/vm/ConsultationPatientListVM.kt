/*
 * Holds the consultation patient list as four LiveData streams, one per load kind, which the
 * IMConsultationService found under the route fills. The screen sets the paging order and the name
 * filter through the setters, then calls loadList. The service receives both values, the page size
 * and the inherited loading state at that call, so a setter only affects loads started after it.
 */
package com.qualeza.bloodsugar2.basicres.im.vm

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.IMConsultationService
import com.qualeza.bloodsugar2.basicres.bean.im.ConsultationPatientListBean
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** Patients that can be put up for consultation, paged by the last row's order, filtered by name. */
class ConsultationPatientListVM : BaseViewModel() {
    val firstLoadData = MutableLiveData<List<ConsultationPatientListBean>?>()
    val refreshData = MutableLiveData<List<ConsultationPatientListBean>?>()
    val loadMoreData = MutableLiveData<List<ConsultationPatientListBean>?>()
    val filterData = MutableLiveData<List<ConsultationPatientListBean>?>()
    /**
     * Empty until setOrder is called, then it keeps its last value, so a first load or refresh
     * after a load-more still sends that order unless the screen resets it.
     */
    private var order = ""
    private var patientName = ""

    fun setOrder(order: String) { this.order = order }

    fun setPatientName(name: String) { patientName = name }

    /** [type] 1 first load, 2 refresh, 3 load more, 4 filter (shows the loading dialog). */
    fun loadList(type: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        // If the route gives null, the cast yields null and the ?. call below skips the load,
        // leaving all four LiveData untouched.
        val service = ARouter.getInstance().build("/IMSessionTransfer/IMConsultationServiceImpl").navigation() as IMConsultationService?
        service?.startConsultation(type, loadingPage, srl, firstLoadData, refreshData, loadMoreData, filterData,
            loading, patientName, PAGE_SIZE, order)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
