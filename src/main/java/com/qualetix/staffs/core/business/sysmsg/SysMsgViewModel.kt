package com.qualetix.staffs.core.business.sysmsg

import androidx.lifecycle.MutableLiveData
import c.a.a.b.a_2
import c.a.c.c_2
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualetix.staffs.core.bean.message.SysMsgListBeanV2
import com.qualetix.staffs.core.bean.message.SysMsgUnreadCountBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Holds the results of every system message request as LiveData; the list load posts to one of
 * three fields picked by loadType.
 */
class SysMsgViewModel : BaseMvvmViewModel() {

    val mApiFirstLoad = MutableLiveData<List<SysMsgListBeanV2>>()
    val mApiLoadmore = MutableLiveData<List<SysMsgListBeanV2>>()
    val mApiRefresh = MutableLiveData<List<SysMsgListBeanV2>>()
    val mApiSysMsgDetail = MutableLiveData<SysMsgDetailBean>()
    val mApiDeleteMsg = MutableLiveData<String>()
    val mApiMsgReadAll = MutableLiveData<String>()
    val mApiMsgReadOne = MutableLiveData<String>()
    val mApiMsgUnreadCount = MutableLiveData<List<SysMsgUnreadCountBean>>()

    /**
     * Every list request asks for 20 items. No page number is sent, so mNoticeId is the only value
     * that changes which items come back.
     */
    private var mPageSize = 20
    var mNoticeId: String? = ""
    var mCategory: String = ""
    var mNoticeType: String = ""

    // loadType: 1 = first load, 2 = load more, 3 = refresh
    fun getSysMsgList(
        loadType: Int,
        loadingPage: LoadingPage,
        srl: SmartRefreshLayout
    ) {
        // A null mNoticeId is sent as an empty string, so the request always gets a non-null id.
        ApiServiceProvider.getApiService()
            .getSysMsgList(mCategory, mNoticeType, mNoticeId ?: "", mPageSize, tag)
            .a(a_2.a())
            .subscribe(object :
                ApiObserver<BasicResponse<List<SysMsgListBeanV2>>>() {
                // Only a first load (1) switches the page to its loading state. Refresh and load
                // more keep the current content visible.
                override fun onStart(disposable: c_2) {
                    if (loadType == 1) {
                        loadingPage.showLoading()
                    }
                }

                override fun onFailure(
                    code: Int,
                    msg: String,
                    response: BasicResponse<List<SysMsgListBeanV2>>?
                ) {
                    // A loadType other than 1, 2 or 3 changes nothing on failure or success.
                    when (loadType) {
                        1 -> {
                            loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                        }
                        3 -> {
                            srl.v(false)
                        }
                        2 -> {
                            srl.u(false)
                        }
                    }
                }

                override fun onSuccess(response: BasicResponse<List<SysMsgListBeanV2>>?) {
                    when (loadType) {
                        1 -> {
                            // On first load, null or empty data shows NO_DATA and posts nothing to
                            // mApiFirstLoad.
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                loadingPage.showContent()
                                mApiFirstLoad.b(response?.data)
                            }
                        }
                        3 -> {
                            // An empty refresh posts nothing, so observers keep the list they
                            // already have.
                            if (!CollectionUtils.isEmpty(response?.data)) {
                                mApiRefresh.b(response?.data)
                            }
                        }
                        2 -> {
                            srl.u(true)
                            // An empty load-more page shows NO_DATA on the whole loading page
                            // instead of posting to mApiLoadmore.
                            if (CollectionUtils.isEmpty(response?.data)) {
                                loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                            } else {
                                mApiLoadmore.b(response?.data)
                            }
                        }
                    }
                    // This runs after every load type. It is skipped when data is null.
                    response?.data?.let {
                        ListUtils.updateRefreshState(it, srl)
                    }
                }
            })
    }

    fun getSysMsgDetail(loadingPage: LoadingPage, noticeId: String) {
        ApiServiceProvider.getApiService()
            .getSysMsgDetail(noticeId, tag)
            .a(a_2.a())
            .subscribe(object : ApiObserver<BasicResponse<SysMsgDetailBean>>() {

                override fun onStart(disposable: c_2) {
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
                        mApiSysMsgDetail.b(response?.data)
                    }
                }
            })
    }

    fun deleteMsg(noticeId: String) {
        ApiServiceProvider.getApiService().deleteSysMsg(noticeId, tag).a(
            a_2.a()
        ).subscribe(this.requestQuiet(mApiDeleteMsg))
    }

    fun readAll(noticeType: String, categoryType: String) {
        ApiServiceProvider.getApiService().readAllSysMsg(noticeType, categoryType, tag).a(
            a_2.a()
        ).subscribe(requestQuiet(mApiMsgReadAll))
    }

    fun readOne(noticeId: String) {
        ApiServiceProvider.getApiService().readOneSysMsg(noticeId, tag).a(
            a_2.a()
        ).subscribe(requestQuiet(mApiMsgReadOne))
    }

    fun countUnread(noticeType: String, category: String, excludeCategory: String) {
        ApiServiceProvider.getApiService().countSysMsgUnread(noticeType, category, excludeCategory, tag)
            .a(
                a_2.a()
            ).subscribe(this.requestData(mApiMsgUnreadCount))
    }

}
