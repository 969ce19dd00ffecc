/*
 * Fetches a count and a paged list of VIP expiry records, and sends single or batch reminders.
 * mPackageType and mStatus act as filters that callers set before each request, and the list
 * request also sends mLastTime with a fixed page size of 20. getNewPatientOnlineList routes each
 * response by loadType to a different LiveData and to either the LoadingPage or the
 * SmartRefreshLayout it is given.
 */
package com.qualetix.staffs.mission.viewmodel

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.mission.VipExpireRemindAllBean
import com.qualetix.staffs.core.bean.mission.VipExpireRemindCountBean
import com.qualetix.staffs.core.bean.mission.VipExpireRemindListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class VipExpireRemindVM : BaseViewModel() {

    val mApiCount = MutableLiveData<VipExpireRemindCountBean>()
    val mApiRemind = MutableLiveData<String>()
    val mApiRemindAll = MutableLiveData<VipExpireRemindAllBean>()
    /**
     * Which list LiveData receives a page depends on loadType, not on these names: 1 posts to
     * mApiFilter, 2 to mApiFirstLoad, 3 to mApiLoadmore and 4 to mApiRefresh.
     */
    val mApiFilter = MutableLiveData<List<VipExpireRemindListBean>>()
    val mApiFirstLoad = MutableLiveData<List<VipExpireRemindListBean>>()
    val mApiLoadmore = MutableLiveData<List<VipExpireRemindListBean>>()
    val mApiRefresh = MutableLiveData<List<VipExpireRemindListBean>>()

    private var mPageSize: Int = 20
    /**
     * Sent as-is with every list request; nothing in this class updates it after a page arrives.
     */
    var mLastTime: String = ""
    var mPackageType: String = ""
    var mStatus: String = ""

    /**
     * Only mStatus is sent with the count request, not mPackageType. The caller's type is copied
     * onto the returned bean before posting, so an observer of mApiCount gets back the type each
     * call was made with; if the response or its data is null, null is posted.
     */
    fun getCount(type: Int) {
        ApiServiceProvider.getApiService().getVipExpireRemindCount(mStatus, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<VipExpireRemindCountBean>>() {
                override fun onSuccess(response: BasicResponse<VipExpireRemindCountBean>?) {
                    response?.data?.type = type
                    mApiCount.postValue(response?.data)
                }
            })
    }

    // loadType 1: first load, 2: refresh, 3: load more, 4: filter
    fun getNewPatientOnlineList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        ApiServiceProvider.getApiService().getVipExpireRemindList(mPackageType, mStatus, mLastTime, mPageSize, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<List<VipExpireRemindListBean>>>() {
                // Only the first load (1) shows the full-page loader; the other load types start
                // without it.
                override fun onStart(d: Disposable) {
                    if (loadType == 1) {
                        loadingPage.showLoading()
                    }
                }

                override fun onFailure(
                    code: Int,
                    msg: String?,
                    response: BasicResponse<List<VipExpireRemindListBean>>?
                ) {
                    // Load type 4 has no failure branch, so a failed filter request leaves both
                    // views as they were.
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

                override fun onSuccess(response: BasicResponse<List<VipExpireRemindListBean>>?) {
                    when (loadType) {
                        1 -> {
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                mApiFilter.postValue(response?.data)
                            }
                        }
                        // A refresh that returns nothing shows the NO_DATA page but still finishes
                        // the refresh as successful.
                        2 -> {
                            srl.finishRefresh(true)
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                mApiFirstLoad.postValue(response?.data)
                            }
                        }
                        3 -> {
                            if (!CollectionUtils.isEmpty(response?.data)) {
                                mApiLoadmore.postValue(response?.data)
                            }
                            // Load more only finishes its footer here when data is null; a
                            // non-null page, empty or not, is left to ListUtils.isHasMoreData
                            // below.
                            if (response?.data == null) {
                                srl.finishLoadMore(true)
                            }
                        }
                        4 -> {
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                // Clears the layout's no-more-data state, which an earlier page
                                // may have set, so the new filter results can page again.
                                srl.resetNoMoreData()
                            }
                            // Filter results are posted even when empty or null, unlike the other
                            // load types.
                            mApiRefresh.postValue(response?.data)
                        }
                    }
                    // Runs after every branch whenever data is non-null, including an empty list,
                    // passing the page and the layout to ListUtils.isHasMoreData.
                    response?.data?.let { ListUtils.isHasMoreData(it, srl) }
                }
            })
    }

    /**
     * position is not sent to the server; it comes back as a string through mApiRemind on success.
     * loading receives true on start, false on failure and null on success.
     */
    fun remind(patientId: String, position: Int) {
        ApiServiceProvider.getApiService().remindVipExpire(patientId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<String>>() {
                override fun onStart(d: Disposable) {
                    loading.postValue(true)
                }

                override fun onFailure(
                    code: Int,
                    msg: String?,
                    response: BasicResponse<String>?
                ) {
                    loading.postValue(false)
                }

                override fun onSuccess(response: BasicResponse<String>?) {
                    loading.postValue(null)
                    mApiRemind.postValue(position.toString())
                }
            })
    }

    /**
     * Sends the same mPackageType and mStatus as the list, so the batch uses whatever filter is
     * currently set.
     */
    fun remindBatch() {
        ApiServiceProvider.getApiService().remindVipExpireAll(mPackageType, mStatus)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestQuiet(mApiRemindAll))
    }
}
