/*
 * Fetches doctors and sends the result to one of four LiveData streams, chosen by the load type
 * the caller passes: 1 first load, 2 refresh, 3 load more, 4 filter. The caller sets mKeyword and
 * mOrder before calling getList. getList sends them with mPageSize and observes the response on
 * the main thread. The observer changes the passed LoadingPage and SmartRefreshLayout directly,
 * showing loading, content or error states and finishing refresh or load-more. After a success
 * with non-null data, ListUtils.isHasMoreData is given the list and the layout.
 */
package com.qualetix.staffs.contact.vm.doctor

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.contact.doctor.Doctor
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class DoctorFilterVM : BaseViewModel() {
    //筛选
    val mApiFilter: MutableLiveData<MutableList<Doctor>> = MutableLiveData()
    //重新刷新
    val mApiRefresh: MutableLiveData<MutableList<Doctor>> = MutableLiveData()
    //首次加载
    val mApiFirstLoad: MutableLiveData<MutableList<Doctor>> = MutableLiveData()
    //加载更多
    val mApiLoadmore: MutableLiveData<MutableList<Doctor>> = MutableLiveData()

    /**
     * Sent as the size argument of every request; getList passes no other paging value, so each
     * load type sends the same order, keyword and size.
     */
    private var mPageSize = 20
    /**
     * Read only when getList builds the request, so a new keyword takes effect on the next call.
     */
    var mKeyword: String = ""
    var mOrder: String = ""

    /**
     * 搜索医生接口
     */
    fun getList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        val observer: ApiObserver<BasicResponse<MutableList<Doctor>>> =
            object : ApiObserver<BasicResponse<MutableList<Doctor>>>() {
                // Only a first load (type 1) switches the page to its loading state; the other
                // types leave the page as it is while the request runs.
                override fun onStart(disposable: Disposable?) {
                    // 首次加载
                    if (loadType == 1) {
                        loadingPage.showLoading()
                    }
                }

                override fun onSuccess(response: BasicResponse<MutableList<Doctor>>?) {
                    // Load types outside 1 to 4 post nothing here but still reach the ListUtils
                    // call below.
                    when (loadType) {
                        // 首次加载
                        1 -> {
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                mApiFirstLoad.postValue(response?.data)
                            }
                        }
                        // 重新刷新
                        2 -> {
                            // Refresh is finished as successful before the data check, so an empty
                            // refresh still ends the refresh and then shows the no-data page.
                            srl.finishRefresh(true)
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                mApiRefresh.postValue(response?.data)
                            }
                        }
                        // 加载更多
                        3 -> {
                            if (!CollectionUtils.isEmpty(response?.data)) {
                                mApiLoadmore.postValue(response?.data)
                            }
                            // Load-more is finished here only for null data; a non-null list is
                            // passed to the ListUtils call below instead, which never runs for
                            // null.
                            if (response?.data == null) {
                                srl.finishLoadMore(true)
                            }
                        }
                        // 筛选
                        4 -> {
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                // Clears any earlier no-more-data state on the layout, so
                                // load-more can run again after a filter that returned rows.
                                srl.resetNoMoreData()
                            }
                            // Unlike the other types, filter posts even an empty or null result,
                            // so its observers also receive it.
                            mApiFilter.postValue(response?.data)
                        }
                    }

                    // Skipped when data is null; a full 20-item page and a short 5-item page both
                    // reach this call.
                    response?.data?.let { datas -> ListUtils.isHasMoreData(datas, srl) }
                }

                override fun onFailure(
                    code: Int,
                    msg: String?,
                    response: BasicResponse<MutableList<Doctor>>?
                ) {
                    // A filter (type 4) failure has no branch, so neither the page nor the layout
                    // changes.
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
        ApiServiceProvider.apiService.getDoctorList(mOrder, mKeyword, mPageSize)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }
}
