/*
 * Fetches a patient's device list and test-paper count and publishes the results through LiveData
 * for the screen to observe. getDevicesList takes a load type (1 first load, 2 refresh, 3 load
 * more). The load type picks which widget gets feedback: first load drives the LoadingPage, while
 * refresh and load more finish the SmartRefreshLayout. It also picks which LiveData receives the
 * list. Both requests read mPatientId when they are built, so it must be set first. Responses are
 * observed on the Android main thread, which lets the callbacks set LiveData values directly.
 */
package com.qualetix.staffs.contact.patient

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.patient.PatientDeviceListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class PatientDevicesListVM : BaseViewModel() {

    /**
     * Each load type has its own LiveData, so an observer can tell which kind of load produced a
     * list.
     */
    val mApiFirstLoad = MutableLiveData<List<PatientDeviceListBean>>()
    val mApiRefresh = MutableLiveData<List<PatientDeviceListBean>>()
    val mApiLoadmore = MutableLiveData<List<PatientDeviceListBean>>()
    /**
     * Filled by getTestPaperCount through requestQuiet, and holds the count as a String.
     */
    val mApiTestPaperCount = MutableLiveData<String>()

    private var mPageSize: Int = 20
    var mOrder: String = ""
    /**
     * Read when each request is built, so it must be assigned before getDevicesList or
     * getTestPaperCount is called.
     */
    var mPatientId: String = ""

    /**
     * 加载设备列表
     */
    // loadType：1 首次加载，2 刷新，3 加载更多
    fun getDevicesList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout) {
        ApiServiceProvider
            .serviceApi
            .getPatientDeviceList(mPatientId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<List<PatientDeviceListBean>>>() {

                // Only the first load shows the full-page loading view; refresh and load more
                // already show progress in the SmartRefreshLayout.
                override fun onStart(disposable: Disposable?) {
                    if (loadType == 1) {
                        loadingPage.showLoading()
                    }
                }

                override fun onFailure(
                    code: Int,
                    msg: String?,
                    response: BasicResponse<List<PatientDeviceListBean>>?) {
                    // A load type other than 1, 2 or 3 matches no branch and leaves the UI
                    // unchanged.
                    when (loadType) {
                        //失败时
                        1 -> {
                            //弱网情况
                            loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                        }
                        2 -> {
                            srl.finishRefresh(false)
                        }
                        3 -> {
                            srl.finishLoadMore(false)
                        }
                    }
                }

                override fun onSuccess(response: BasicResponse<List<PatientDeviceListBean>>?) {

                    //成功时
                    when (loadType) {

                        1 -> {
                            // Null data counts as empty here, so a first load with no devices
                            // shows the NO_DATA page and publishes nothing.
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                //更新
                                this@PatientDevicesListVM.mApiFirstLoad.value = response?.data
                            }
                        }

                        2 -> {
                            // The refresh is finished as a success before the data is checked, so
                            // an empty refresh still ends the animation and then switches the
                            // LoadingPage to NO_DATA.
                            srl.finishRefresh(true)
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                //更新
                                this@PatientDevicesListVM.mApiRefresh.value = response?.data
                            }
                        }

                        // An empty load-more result leaves mApiLoadmore unchanged, so the list
                        // already shown is not cleared.
                        3 -> {
                            if (!CollectionUtils.isEmpty(response?.data)) {
                                //更新
                                this@PatientDevicesListVM.mApiLoadmore.value = response?.data
                            }
                        }
                    }
                    //加载更多状态
                    response?.data?.let { ListUtils.isHasMoreData(it, srl) }
                }
            })
    }

    /**
     * 加载试卷数
     */
    fun getTestPaperCount() {
        ApiServiceProvider
            .serviceApi
            .getTestPaperCount(mPatientId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(mApiTestPaperCount))
    }
}
