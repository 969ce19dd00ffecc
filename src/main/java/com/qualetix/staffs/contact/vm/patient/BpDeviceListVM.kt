/*
 * Loads the device list for one patient and routes the outcome to the screen by load type. getList
 * reads mPatientId when the request is built, moves callbacks to the main thread, and then
 * branches on loadType. A first load drives the LoadingPage through its loading, content and error
 * states and posts the data to mApiFirstLoad. A refresh ends the SmartRefreshLayout's pull
 * indicator and posts to mApiRefresh. There is no paging, so each call fetches the whole list.
 */
package com.qualetix.staffs.contact.vm.patient

import androidx.lifecycle.MutableLiveData

import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.patient.BpDeviceListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class BpDeviceListVM : BaseViewModel() {

    /**
     * Set only when a first load returns a non-empty list; an empty result shows NO_DATA instead
     * and leaves observers untouched.
     */
    val mApiFirstLoad: MutableLiveData<List<BpDeviceListBean>> = MutableLiveData()
    val mApiRefresh: MutableLiveData<List<BpDeviceListBean>> = MutableLiveData()

    /**
     * Must be assigned before getList, because the request is built from its value at call time.
     */
    var mPatientId = ""

    // loadType: 1 = first load, 2 = refresh
    fun getList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        ApiServiceProvider.getApiService()
                .getBpDeviceList(mPatientId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<BasicResponse<List<BpDeviceListBean>>?>() {
                    override fun onStart(disposable: Disposable?) {
                        if (loadType == 1) {
                            loadingPage.showLoading()
                        }
                    }

                    override fun onSuccess(response: BasicResponse<List<BpDeviceListBean>>?) {
                        when (loadType) {
                            1 -> {
                                if (CollectionUtils.isEmpty(response?.data)) {
                                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                } else {
                                    loadingPage.showContent()
                                    mApiFirstLoad.value = response?.data
                                }
                            }
                            2 -> {
                                // The indicator is closed before the empty check, so it stops
                                // whether or not data arrived.
                                srl.finishRefresh(true)
                                if (CollectionUtils.isEmpty(response?.data)) {
                                    // An empty refresh swaps the whole page to NO_DATA, and
                                    // mApiRefresh keeps its previous value.
                                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                } else {
                                    mApiRefresh.value = response?.data
                                }
                            }
                        }
                    }

                    // A failed refresh only ends the indicator with false, so the content already
                    // shown stays; loadType values other than 1 and 2 are ignored here and in
                    // onSuccess.
                    override fun onFailure(code: Int, msg: String?, response: BasicResponse<List<BpDeviceListBean>>?) {
                        when (loadType) {
                            1 -> {
                                loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                            }
                            2 -> {
                                srl.finishRefresh(false)
                            }
                        }
                    }
                })
    }


}
