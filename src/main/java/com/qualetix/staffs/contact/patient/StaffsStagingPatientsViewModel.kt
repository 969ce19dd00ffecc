/*
 * Loads numbered pages of staging patients and routes each result to the screen according to a
 * loadType code. getStagingList builds an observer that drives the LoadingPage, the
 * SmartRefreshLayout and the base class's loading LiveData. The observer posts the whole
 * BaseListBeanKt wrapper, not only its content list, to one of four LiveData fields. Emptiness is
 * judged on the wrapper's content, and the load-more footer is then updated through
 * ListUtils.isHasMoreData.
 */
package com.qualetix.staffs.contact.patient

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.patient.StaffsStagingPatientsBean
import com.qualeza.bloodsugar2.basicres.data.base.BaseListBeanKt
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class StaffsStagingPatientsViewModel : BaseViewModel() {
    /**
     * Page number and size are sent as they stand with each request; nothing in this class
     * advances mPageNum, so callers change it between a first load, a refresh and a load-more.
     */
    var mPageNum: Int = 1
    var mPageSize: Int = 20
    /**
     * Each field receives results for one load type only: Filter for 1, FirstLoad for 2, Loadmore
     * for 3 and Refresh for 4.
     */
    val mApiStagingPatientsBeanFilter = MutableLiveData<BaseListBeanKt<StaffsStagingPatientsBean>>()
    val mApiStagingPatientsBeanFirstLoad = MutableLiveData<BaseListBeanKt<StaffsStagingPatientsBean>>()
    val mApiStagingPatientsBeanLoadmore = MutableLiveData<BaseListBeanKt<StaffsStagingPatientsBean>>()
    val mApiStagingPatientsBeanRefresh = MutableLiveData<BaseListBeanKt<StaffsStagingPatientsBean>>()
    private var mLoadApiType = 0
    /**
     * loadType 1 uses the full LoadingPage, 2 ends a pull-to-refresh, 3 ends a load-more and 4
     * uses the loading LiveData; any other value still sends the request, but only the load-more
     * footer reacts.
     */
    fun getStagingList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        val obserber: ApiObserver<BasicResponse<BaseListBeanKt<StaffsStagingPatientsBean>>> =
            object : ApiObserver<BasicResponse<BaseListBeanKt<StaffsStagingPatientsBean>>>() {
                override fun onStart(d: Disposable) {
                    // Types 2 and 3 show no indicator when the request starts.
                    when (loadType) {
                        1 -> {
                            loadingPage.showLoading()
                        }
                        4 -> {
                            loading.postValue(true)
                        }
                    }
                }

                override fun onFailure(
                    code: Int,
                    message: String?,
                    responseBean: BasicResponse<BaseListBeanKt<StaffsStagingPatientsBean>>?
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
                        4 -> {
                            // Failure posts null, and in this class a successful type 4 also posts
                            // null, right after its Refresh value.
                            loading.postValue(null)
                        }
                    }
                }

                override fun onSuccess(response: BasicResponse<BaseListBeanKt<StaffsStagingPatientsBean>>?) {
                    // A null data or a null content both leave stagingPatientsList null, and each
                    // branch below checks that list rather than the wrapper.
                    val responseBean: BaseListBeanKt<StaffsStagingPatientsBean>? = response?.data
                    val stagingPatientsList: List<StaffsStagingPatientsBean>? =
                        responseBean?.content
                    when (loadType) {
                        1 -> {
                            if (CollectionUtils.isEmpty(stagingPatientsList)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                // Observers receive the whole wrapper, so paging fields outside
                                // content travel with the list.
                                mApiStagingPatientsBeanFilter.postValue(responseBean)
                            }
                        }
                        2 -> {
                            srl.finishRefresh(true)
                            // An empty refresh swaps in the NO_DATA page and posts nothing to
                            // FirstLoad.
                            if (CollectionUtils.isEmpty(stagingPatientsList)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                mApiStagingPatientsBeanFirstLoad.postValue(responseBean)
                            }
                        }
                        3 -> {
                            // An empty load-more page posts nothing to Loadmore.
                            if (!CollectionUtils.isEmpty(stagingPatientsList)) {
                                mApiStagingPatientsBeanLoadmore.postValue(responseBean)
                            }
                        }
                        4 -> {
                            // Type 4 posts to Refresh even when content is empty or null;
                            // resetNoMoreData runs before the footer check below, so a non-empty
                            // page starts that check from a cleared no-more state.
                            if (CollectionUtils.isEmpty(stagingPatientsList)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                srl.resetNoMoreData()
                            }
                            mApiStagingPatientsBeanRefresh.postValue(responseBean)
                            loading.postValue(null)
                        }
                    }

                    // When content is null, the load-more state of srl is left untouched. An empty
                    // list is still passed to ListUtils.isHasMoreData.
                    if (stagingPatientsList != null) {
                        ListUtils.isHasMoreData(
                            stagingPatientsList,
                            srl
                        )
                    }
                }
            }
        // The response is observed on the main thread, so the LoadingPage and SmartRefreshLayout
        // calls in the observer run there.
        ApiServiceProvider.getApiService()
            .getStagingPatients(mPageNum, mPageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(obserber)
    }


}
