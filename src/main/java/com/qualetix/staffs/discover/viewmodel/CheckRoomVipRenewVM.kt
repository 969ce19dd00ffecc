/*
 * Fetches the count and the cursor-paged list of VIP renewal notices, filtered by status, and
 * hands the results to LiveData for the screen. getCount goes through the base class requestData
 * helper, while getList branches on the load type to update a LoadingPage and a SmartRefreshLayout
 * before publishing. Responses are observed on the main thread, so the callbacks touch views and
 * set LiveData values directly. mStatus and mLastId are read when each request is built, so
 * callers set them before calling getList.
 */
package com.qualetix.staffs.discover.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.discover.CheckRoomVipRenewCountBean
import com.qualetix.staffs.core.bean.discover.CheckRoomVipRenewListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 敲门VIP到期通知VM
 *
 */
class CheckRoomVipRenewVM : BaseMvvmViewModel() {

    /**
     * Filled by getCount through requestData.
     */
    val mApiCount = MutableLiveData<CheckRoomVipRenewCountBean>()
    /**
     * Separate LiveData per load type lets observers tell a first page, a refreshed page and a
     * further page apart.
     */
    val mApiFirstLoad = MutableLiveData<List<CheckRoomVipRenewListBean>>()
    val mApiLoadmore = MutableLiveData<List<CheckRoomVipRenewListBean>>()
    val mApiRefresh = MutableLiveData<List<CheckRoomVipRenewListBean>>()


    /**
     * Fixed at 20 items per request; no member here changes it.
     */
    private var mPageSize = 20
    var mStatus: String = ""
    /**
     * Cursor for listVipRenewByPatient; only callers assign it, since this class never does.
     */
    var mLastId: String = ""

    fun getCount() {
        ApiServiceProvider.getApiService()
                .countVipRenewByPatient()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestData(mApiCount))
    }


    // loadType: 1 首次加载, 2 下拉刷新, 3 上拉加载
    fun getList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        // This request takes only status, cursor and page size, with no patient or valid-type
        // filter.
        ApiServiceProvider.getApiService()
                .listVipRenewByPatient(mStatus, mLastId, mPageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<BasicResponse<List<CheckRoomVipRenewListBean>>>() {
                    override fun onSuccess(data: BasicResponse<List<CheckRoomVipRenewListBean>>?) {
                        // An unknown loadType matches no branch, so nothing is published and only
                        // the has-more check below runs.
                        when (loadType) {
                            1 -> {
                                // The content view is shown only when at least one item arrived;
                                // an empty or null list shows the no-data page.
                                if (CollectionUtils.isEmpty(data?.data)) {
                                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                } else {
                                    loadingPage.showContent()
                                    mApiFirstLoad.value = data?.data
                                }
                            }

                            2 -> {
                                // The refresh is finished first, so the indicator stops whether or
                                // not the page turns out empty.
                                srl.finishRefresh(true)
                                if (CollectionUtils.isEmpty(data?.data)) {
                                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                                } else {
                                    mApiRefresh.value = data?.data
                                }
                            }

                            3 -> {
                                if (!CollectionUtils.isEmpty(data?.data)) {
                                    mApiLoadmore.value =data?.data
                                }
                                // A null list is the only case that closes load-more here; an
                                // empty non-null list falls through to isHasMoreData.
                                if (data?.data == null) {
                                    srl.finishLoadMore(true)
                                }
                            }
                        }
                        // The has-more check runs after any load type, but only when the list is
                        // non-null.
                        data?.data?.let { ListUtils.isHasMoreData(it, srl) }
                    }

                    override fun onStart(disposable: Disposable?) {
                        // The full-page loading state appears only for a first load.
                        if (loadType == 1) {
                            loadingPage.showLoading()
                        }
                    }

                    // On failure, a first load shows BAD_NETWORK, refresh and load-more finish
                    // with false, and other load types are ignored.
                    override fun onFailure(code: Int, msg: String?, data: BasicResponse<List<CheckRoomVipRenewListBean>>?) {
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
                })
    }
}
