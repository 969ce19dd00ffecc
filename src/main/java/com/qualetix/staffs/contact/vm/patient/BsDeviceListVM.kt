/*
 * Loads a patient's device list and routes the outcome by load type: first load, refresh and load
 * more. The request carries only mPatientId, so every load type fetches with the same arguments.
 * The results go to a separate LiveData for each load type. First load controls the LoadingPage,
 * refresh closes the pull indicator, and any success with non-null data then passes the list and
 * the layout to ListUtils.isHasMoreData. Failures are reported through the LoadingPage or by
 * closing the matching indicator with false.
 */
package com.qualetix.staffs.contact.vm.patient

import androidx.lifecycle.MutableLiveData

import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.patient.PatientDeviceListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class BsDeviceListVM : BaseViewModel() {
    val mApiFirstLoad: MutableLiveData<List<PatientDeviceListBean>> = MutableLiveData()
    /**
     * Set only by a load more that returns a non-empty list.
     */
    val mApiLoadmore: MutableLiveData<List<PatientDeviceListBean>> = MutableLiveData()
    val mApiRefresh: MutableLiveData<List<PatientDeviceListBean>> = MutableLiveData()
    var mPatientId = ""

    // loadType: 1 = first load, 2 = refresh, 3 = load more
    fun getList(
            loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout
    ) {

        ApiServiceProvider.getApiService()
                .getPatientDeviceList(mPatientId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                        ApiObserver<BasicResponse<List<PatientDeviceListBean>>?>() {
                    override fun onStart(disposable: Disposable?) {
                        if (loadType == 1) {
                            loadingPage.showLoading()
                        }
                    }

                    override fun onSuccess(response: BasicResponse<List<PatientDeviceListBean>>?) {
                        when (loadType) {
                            1 -> if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                mApiFirstLoad.value = response?.data
                            }

                            2 -> {
                                srl.finishRefresh(true)
                                if (CollectionUtils.isEmpty(response?.data)) {
                                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                } else {
                                    mApiRefresh.value = response?.data
                                }
                            }

                            // An empty load more posts nothing and does not close the load-more
                            // indicator in this branch. Only the isHasMoreData call below sees a
                            // non-null empty list.
                            3 -> if (!CollectionUtils.isEmpty(response?.data)) {
                                mApiLoadmore.value = response?.data
                            }
                        }

                        // Runs after every load type, but only when data is non-null. A null list
                        // skips it entirely.
                        response?.data?.let { ListUtils.isHasMoreData(it, srl) }
                    }

                    override fun onFailure(
                            code: Int, msg: String?, response: BasicResponse<List<PatientDeviceListBean>>?
                    ) {
                        // Each load type undoes its own indicator. For example, a failed load more
                        // (3) finishes load-more with false and leaves the list and page as they
                        // were.
                        when (loadType) {
                            1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                            2 -> srl.finishRefresh(false)
                            3 -> srl.finishLoadMore(false)
                        }
                    }
                })
    }

}
