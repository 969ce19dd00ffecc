/*
 * Loads scan-code records for the patient in mPatientId, ordered by mOrder, and sends them to
 * LiveData by load type: 1 first load, 2 refresh, 3 load more. getPatientList subscribes an
 * observer on the main thread. The observer updates the passed LoadingPage and SmartRefreshLayout
 * and posts the list to the matching LiveData. After every success, even with null data, the
 * private isHasMoreData compares the list size with mPageSize. It then either finishes load-more
 * or marks that there is no more data.
 */
package com.qualetix.staffs.contact.vm.doctor

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.doctor.DoctorScanCode
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class DoctorScanCodeListVM : BaseViewModel() {
    //重新刷新
    val mApiDoctorBeanRefresh: MutableLiveData<MutableList<DoctorScanCode>> = MutableLiveData()
    //首次加载
    val mApiDoctorBeanFirstLoad: MutableLiveData<MutableList<DoctorScanCode>> = MutableLiveData()
    //加载更多
    val mApiDoctorBeanLoadmore: MutableLiveData<MutableList<DoctorScanCode>> = MutableLiveData()

    /**
     * Used only as the full-page threshold in isHasMoreData; the request itself never receives it.
     */
    private var mPageSize = 20

    /**
     * Patient whose scan-code records are requested; set it before calling getPatientList.
     */
    var mPatientId: String = ""

    var mOrder: String = ""

    /**
     * 扫码列表
     */
    fun getPatientList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        val observer: ApiObserver<BasicResponse<MutableList<DoctorScanCode>>> =
            object : ApiObserver<BasicResponse<MutableList<DoctorScanCode>>>() {
                override fun onStart(disposable: Disposable?) {
                    // 首次加载
                    if (loadType == 1) {
                        loadingPage.showLoading()
                    }
                }

                override fun onSuccess(response: BasicResponse<MutableList<DoctorScanCode>>?) {
                    // Only types 1 to 3 are handled; any other value goes straight to the has-more
                    // check below.
                    when (loadType) {
                        // 首次加载
                        1 -> {
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                mApiDoctorBeanFirstLoad.postValue(response?.data)
                            }
                        }
                        // 重新刷新
                        2 -> {
                            // Refresh is finished as successful first; after that, an empty result
                            // switches the page to the no-data view.
                            srl.finishRefresh(true)
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                mApiDoctorBeanRefresh.postValue(response?.data)
                            }
                        }
                        // 加载更多
                        3 -> {
                            // An empty load-more page posts nothing, and isHasMoreData below then
                            // marks the layout as having no more data.
                            if (!CollectionUtils.isEmpty(response?.data)) {
                                mApiDoctorBeanLoadmore.postValue(response?.data)
                            }
                        }
                    }

                    // Runs for every load type, so a first load or refresh with a short page also
                    // puts the layout into the no-more-data state.
                    isHasMoreData(response?.data, srl)
                }

                override fun onFailure(
                    code: Int,
                    msg: String?,
                    response: BasicResponse<MutableList<DoctorScanCode>>?
                ) {
                    when (loadType) {
                        1 -> {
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
            }

        // Only the patient id and order are sent, so each load type asks for the same list.
        ApiServiceProvider.apiService.getDoctorScanCodeList(
            mPatientId,
            mOrder
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    /**
     * Returns true only for a full page; getPatientList ignores the result and relies on the
     * layout calls made here.
     */
    private fun isHasMoreData(
        dataList: List<DoctorScanCode>?,
        layout: SmartRefreshLayout
    ): Boolean {
        // 一页满了才认为还有更多数据
        val loadMore =
            !(CollectionUtils.isEmpty(dataList) || dataList?.size!! < mPageSize)
        // With mPageSize 20, a 20-item list gives true and a plain finishLoadMore, while a 7-item
        // or empty list gives false and finishLoadMoreWithNoMoreData.
        if (loadMore) {
            layout.finishLoadMore()
        } else {
            layout.finishLoadMoreWithNoMoreData()
        }
        return loadMore
    }
}
