/*
 * Loads a staff-side order list and marks orders as read, driving a LoadingPage and a
 * SmartRefreshLayout from each response. loadOrderList takes a loadType from 1 to 4, and each
 * value routes results to one of four list LiveData and reacts on the views in its own way. mType
 * picks between two list endpoints that take the same arguments. The cursor mLastId and the time
 * and staff filters are plain fields that callers set before each call, since nothing here
 * advances or resets them. readAll and readSingle post read results to their own LiveData.
 */
package com.qualetix.staffs.discover.viewmodel

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.discover.OrderListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.LiveWrappers
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class OrderListViewModel : BaseMvvmViewModel() {
    /**
     * Unlike the other three list LiveData, this one is posted even when the page is empty or
     * null, so an observer can clear a filtered list.
     */
    val mApiFilter = MutableLiveData<List<OrderListBean>>()
    val mApiRefresh = MutableLiveData<List<OrderListBean>>()
    val mApiLoadmore = MutableLiveData<List<OrderListBean>>()
    val mApiFirstLoad = MutableLiveData<List<OrderListBean>>()

    val mApiReadAll = MutableLiveData<JSONObject>()
    val apiReadSingle = MutableLiveData<LiveWrappers>()

    var mEndTime = ""
    var mStartTime = ""
    var mStaffName = ""
    /**
     * A value of 1 selects getOrderList; any other value selects getOrderListForOtherType.
     */
    var mType = 1
    /**
     * Sent as the paging cursor; an empty value is sent until a caller sets it.
     */
    var mLastId = ""
    private var mPageSize = 20

    fun loadOrderList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        // Built on each call so the callbacks capture this call's loadType and views.
        val observable = object : ApiObserver<BasicResponse<List<OrderListBean>>>() {
            override fun onSuccess(response: BasicResponse<List<OrderListBean>>?) {
                // loadType selects which LiveData receives the page and how the loading views react
                when (loadType) {
                    // First load: an empty page shows the NO_DATA page instead of posting.
                    1 -> if (CollectionUtils.isEmpty(response?.data)) {
                        loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                    } else {
                        loadingPage.showContent()
                        mApiFirstLoad.postValue(response?.data)
                    }
                    2 -> {
                        // The refresh is finished before the data check, so the refresh indicator
                        // stops even when the page is empty.
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiRefresh.postValue(response?.data)
                        }
                    }
                    // Load more posts only non-empty pages; finishLoadMore(true) is called here
                    // only when data is null.
                    3 -> if (!CollectionUtils.isEmpty(response?.data)) {
                        mApiLoadmore.postValue(response?.data)
                    } else if (response?.data == null) {
                        srl.finishLoadMore(true)
                    }
                    4 -> {
                        if (CollectionUtils.isEmpty(response?.data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            // A filter that returns results clears the no-more-data state so
                            // load-more can fire again.
                            srl.resetNoMoreData()
                        }
                        mApiFilter.postValue(response?.data)
                    }
                }
                // Runs after the per-type handling for any load type whose page is non-null,
                // passing the page and the layout to ListUtils.
                if (response?.data != null) {
                    ListUtils.isHasMoreData(response!!.data!!, srl)
                }

            }

            override fun onStart(disposable: Disposable) {
                // Only the first load shows the full-page loading view; refreshes and load-more
                // rely on the layout's own indicators.
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            override fun onFailure(code: Int, message: String?, response: BasicResponse<List<OrderListBean>>?) {
                // loadType 4 has no failure branch, so a failed filter leaves the views as they
                // are.
                when (loadType) {
                    1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    2 -> srl.finishRefresh(false)
                    3 -> srl.finishLoadMore(false)
                }
            }
        }
        // Both endpoints get the same filters; the patient id argument is always empty here.
        if (mType == 1) {
            ApiServiceProvider.getApiService()
                .getOrderList(mEndTime, mStartTime, mStaffName, "", mLastId, mPageSize, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable)
        } else {
            ApiServiceProvider.getApiService()
                .getOrderListForOtherType(mEndTime, mStartTime, mStaffName, "", mLastId, mPageSize, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable)
        }
    }


    fun readAll() {
        ApiServiceProvider.getApiService()
                .readAllOrders(tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(mApiReadAll))
    }

    fun readSingle(
            orderNo: String,
            position: Int
    ) {

        ApiServiceProvider.getApiService()
                .readSingleOrder(orderNo, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        requestCallback(
                                object : SuccessCallback<BasicResponse<JSONObject>> {
                                    // Posted only on success, with the row position and order
                                    // number so the observer can mark that row as read.
                                    override fun onSuccess(response: BasicResponse<JSONObject>) {
                                        apiReadSingle.postValue(LiveWrappers().apply {
                                            this.putExtra("position", position)
                                            this.putExtra("orderNo", orderNo)
                                        })
                                    }
                                })
                )
    }

}
