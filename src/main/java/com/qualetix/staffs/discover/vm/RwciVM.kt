/*
 * Loads a count and paged lists of RwciContent from the API service and passes results to the UI
 * through LiveData, with every response observed on the Android main thread. getList builds an
 * observer that branches on loadType: a first load drives a LoadingPage, while refresh and
 * load-more finish a SmartRefreshLayout. Each load type has its own LiveData, so an observer can
 * tell a replacement list from rows to append. Paging and filter values live in public fields that
 * are read when each request is made.
 */
package com.qualetix.staffs.discover.vm

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.discover.RwciContent
import com.qualetix.staffs.core.bean.discover.RwciCountBean
import com.qualetix.staffs.core.bean.discover.RwciListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RwciVM : BaseMvvmViewModel() {

    val mApiCount = MutableLiveData<RwciCountBean>()

    /**
     * Fixed page size sent with every list request; only mPageNum changes paging from outside.
     */
    private var mPageSize = 20
    /**
     * getList sends this value as it is and never changes it, so whoever calls getList advances or
     * resets it.
     */
    var mPageNum = 1
    /**
     * mStatus and mPatientId are filters that are read when getList runs, so set them before
     * calling it.
     */
    var mStatus = ""
    var mPatientId = ""

    val mApiFirstLoad = MutableLiveData<List<RwciContent>>()
    val mApiRefresh = MutableLiveData<List<RwciContent>>()
    val mApiLoadmore = MutableLiveData<List<RwciContent>>()

    fun getCount() {
        ApiServiceProvider.getApiService().rwciCount
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestData(mApiCount))
    }

    // loadType 1 drives the loading page; 2 and 3 finish the refresh layout
    fun getList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        // The observer captures loadType, loadingPage and srl, so each request updates only the
        // widgets passed with it.
        val observer = object : ApiObserver<BasicResponse<RwciListBean>>() {
            override fun onStart(disposable: Disposable) {
                if (loadType == 1) {
                    loadingPage.showLoading()
                }
            }

            // Failures never set any LiveData, so observers keep the previous list; a loadType
            // outside 1 to 3 does nothing.
            override fun onFailure(code: Int, msg: String?, response: BasicResponse<RwciListBean>?) {
                when (loadType) {
                    1 -> loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    2 -> srl.finishRefresh(false)
                    3 -> srl.finishLoadMore(false)
                }
            }

            override fun onSuccess(response: BasicResponse<RwciListBean>?) {
                // Null when the response, its data or its content is missing.
                val data = response?.data?.content

                when (loadType) {
                    1 -> if (CollectionUtils.isEmpty(data)) {
                        loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                    } else {
                        loadingPage.showContent()
                        mApiFirstLoad.value = data
                    }
                    // A refresh with no rows still finishes as successful, then switches the page
                    // to NO_DATA and leaves mApiRefresh unchanged.
                    2 -> {
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmpty(data)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiRefresh.value = data
                        }
                    }
                    // A null content list finishes load-more as successful; an empty non-null list
                    // sets nothing here.
                    3 -> if (!CollectionUtils.isEmpty(data)) {
                        mApiLoadmore.value = data
                    } else if (data == null) {
                        srl.finishLoadMore(true)
                    }
                }

                // Skipped when content is null; otherwise the rows and the layout go to
                // ListUtils.isHasMoreData after the branch above.
                data?.let { ListUtils.isHasMoreData(it, srl) }
            }
        }

        ApiServiceProvider.getApiService().getRwciList(mPatientId, mStatus, mPageNum, mPageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

}
