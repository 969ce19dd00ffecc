/*
 * Loads system messages for screens that own a LoadingPage and a SmartRefreshLayout, and publishes
 * the results through LiveData fields that those screens observe. The list request is built from
 * the mutable mCategory, mNoticeType and mNoticeId fields, so a screen sets them before each
 * getSysMsgList call. The loadType argument then picks which widget is updated and which LiveData
 * gets the items. Delete, read and unread-count calls hand a LiveData to helpers inherited from
 * BaseViewModel.
 */
package com.qualetix.staffs.core.business.sysmsg

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualetix.staffs.core.bean.message.SysMsgListBeanV2
import com.qualetix.staffs.core.bean.message.SysMsgUnreadCountBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SysMsgViewModel : BaseViewModel() {

    /**
     * Each load type posts to its own LiveData, so an observer can tell which kind of load
     * produced a page without keeping extra state.
     */
    val mApiFirstLoad = MutableLiveData<List<SysMsgListBeanV2>>()
    val mApiRefresh = MutableLiveData<List<SysMsgListBeanV2>>()
    val mApiLoadmore = MutableLiveData<List<SysMsgListBeanV2>>()
    val mApiSysMsgDetail = MutableLiveData<SysMsgDetailBean>()
    val mApiDeleteMsg = MutableLiveData<String>()
    val mApiMsgReadAll = MutableLiveData<String>()
    val mApiMsgReadOne = MutableLiveData<String>()
    val mApiMsgUnreadCount = MutableLiveData<List<SysMsgUnreadCountBean>>()

    /**
     * Every list request asks for 20 items. No page number is sent: mCategory carries the id of
     * the last loaded item (set by the list screen, "" for the first page), mNoticeType the
     * category and mNoticeId the notice type the screen was opened with.
     */
    private var mPageSize = 20
    /**
     * A null mNoticeId is sent as "" by getSysMsgList, while mCategory is passed as it is, null
     * included.
     */
    var mNoticeId: String? = ""
    var mCategory: String? = ""
    var mNoticeType: String = ""

    // loadType: 1 = first load, 2 = refresh, 3 = load more
    fun getSysMsgList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        // observeOn moves the callbacks to the main thread, so the LoadingPage and
        // SmartRefreshLayout calls below run there.
        ApiServiceProvider.getApiService()
            .getSysMsgList(mCategory, mNoticeType, mNoticeId ?: "", mPageSize, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ApiObserver<BasicResponse<List<SysMsgListBeanV2>>>() {
                // Only a first load shows the full-page loading state; refresh and load more leave
                // the page as it is and are ended through srl in the callbacks.
                override fun onStart(disposable: Disposable) {
                    if (loadType == 1) {
                        loadingPage.showLoading()
                    }
                }

                override fun onFailure(
                    code: Int,
                    msg: String,
                    response: BasicResponse<List<SysMsgListBeanV2>>?
                ) {
                    // A loadType other than 1, 2 or 3 touches neither widget here or in the when
                    // of onSuccess.
                    when (loadType) {
                        1 -> {
                            loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                        }
                        3 -> {
                            srl.finishLoadMore(false)
                        }
                        2 -> {
                            srl.finishRefresh(false)
                        }
                    }
                }

                override fun onSuccess(response: BasicResponse<List<SysMsgListBeanV2>>?) {
                    when (loadType) {
                        1 -> {
                            // Both null and empty data end as NO_DATA with nothing posted, so the
                            // observer never receives an empty first page.
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                mApiFirstLoad.postValue(response?.data)
                            }
                        }
                        3 -> {
                            // An empty load-more page posts nothing, so observers keep the list
                            // they already have.
                            if (!CollectionUtils.isEmpty(response?.data)) {
                                mApiLoadmore.postValue(response?.data)
                            }
                            // finishLoadMore(true) runs here only when data is null; for any
                            // non-null page, empty or not, this branch leaves srl to the
                            // isHasMoreData call at the end of onSuccess.
                            if (response?.data == null) {
                                srl.finishLoadMore(true)
                            }
                        }
                        2 -> {
                            // The refresh indicator is stopped before the data check, so it also
                            // stops when the result is empty.
                            srl.finishRefresh(true)
                            // An empty refresh shows NO_DATA on the whole loading page instead of
                            // posting to mApiRefresh (whose observer replaces the list).
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                mApiRefresh.postValue(response?.data)
                            }
                        }
                    }
                    // Runs for every load type whenever data is non-null, an empty list included,
                    // handing that page and srl to ListUtils.
                    response?.data?.let {
                        ListUtils.isHasMoreData(it, srl)
                    }
                }
            })
    }

    fun getSysMsgDetail(loadingPage: LoadingPage, noticeId: String) {
        ApiServiceProvider.getApiService()
            .getSysMsgDetail(noticeId, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<SysMsgDetailBean>>() {

                override fun onStart(disposable: Disposable) {
                    // Unlike the list, the detail request always shows the full-page loading
                    // state, and any failure becomes BAD_NETWORK whatever its code.
                    loadingPage.showLoading()
                }

                override fun onFailure(
                    code: Int,
                    msg: String,
                    response: BasicResponse<SysMsgDetailBean>?
                ) {
                    loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                }

                override fun onSuccess(response: BasicResponse<SysMsgDetailBean>?) {
                    if (CollectionUtils.isEmpty(response?.data)) {
                        loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                    } else {
                        loadingPage.showContent()
                        mApiSysMsgDetail.postValue(response?.data)
                    }
                }
            })
    }

    fun deleteMsg(noticeId: String) {
        // Delete, read-all and read-one each pass their own LiveData to requestQuiet, so an
        // observer knows which action a String result belongs to.
        ApiServiceProvider.getApiService().deleteSysMsg(noticeId, tag).observeOn(AndroidSchedulers.mainThread()).subscribe(this.requestQuiet(mApiDeleteMsg))
    }

    fun readAll(noticeType: String, categoryType: String) {
        ApiServiceProvider.getApiService().readAllSysMsg(noticeType, categoryType, tag).observeOn(AndroidSchedulers.mainThread()).subscribe(requestQuiet(mApiMsgReadAll))
    }

    fun readOne(noticeId: String) {
        ApiServiceProvider.getApiService().readOneSysMsg(noticeId, tag).observeOn(AndroidSchedulers.mainThread()).subscribe(requestQuiet(mApiMsgReadOne))
    }

    fun countUnread(noticeType: String, category: String, excludeCategory: String) {
        // The unread count goes through requestData rather than requestQuiet, with a list of
        // SysMsgUnreadCountBean as its result type.
        ApiServiceProvider.getApiService().countSysMsgUnread(noticeType, category, excludeCategory, tag)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(this.requestData(mApiMsgUnreadCount))
    }

}
