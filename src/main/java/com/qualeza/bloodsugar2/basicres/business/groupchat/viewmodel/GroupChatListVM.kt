/*
 * Fetches one page of group chats through the GroupChatService found at an ARouter path and routes
 * the outcome by load type. Each loadList call builds an observer that captures the load type, the
 * loading page and the refresh layout, so the same response drives different UI. A first load uses
 * the full-page loading and error states, refresh and load-more use the header and footer, and a
 * filter uses the shared loading LiveData. Lists are published on the LiveData field for their
 * type, the filter field even when empty. Every non-null list is finally passed to
 * ListUtils.isHasMoreData with the refresh layout.
 */
package com.qualeza.bloodsugar2.basicres.business.groupchat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.GroupChatService
import com.qualeza.bloodsugar2.basicres.bean.im.GroupChatContent
import com.qualeza.bloodsugar2.basicres.bean.im.GroupChatListBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.misc.ListUtils
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable

/**
 * 群聊列表
 */
class GroupChatListVM : BaseViewModel() {

    /**
     * Sent as-is with each request; loadList never changes it, so it must already hold the wanted
     * page, e.g. 1 for a first load or filter.
     */
    var mPageNum = 1 //当前页码
    /**
     * Fixed page size of 20 sent on every request.
     */
    private var mPageSize = 20 //每页数量
    /**
     * Name text passed as the first request argument; empty by default.
     */
    var mName = ""

    val mApiFirstLoad = MutableLiveData<List<GroupChatContent>>()
    val mApiLoadmore = MutableLiveData<List<GroupChatContent>>()
    val mApiRefresh = MutableLiveData<List<GroupChatContent>>()
    val mApiFilter = MutableLiveData<List<GroupChatContent>>()


    // loadType: 1 首次加载, 2 下拉刷新, 3 加载更多, 4 筛选
    fun loadList(loadType: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        // A new observer is made per call, so its callbacks act only on this call's load type and
        // views.
        val observer = object : ApiObserver<BasicResponse<GroupChatListBean>>() {
            override fun onSuccess(data: BasicResponse<GroupChatListBean>?) {
                handleSuccess(data)
            }

            override fun onFailure(
                code: Int,
                message: String?,
                data: BasicResponse<GroupChatListBean>?
            ) {
                handleFailure(code, message, data)
            }

            // Types 2 and 3 leave the UI unchanged when the request starts.
            override fun onStart(disposable: Disposable) {
                when (loadType) {
                    1 -> {
                        loadingPage.showLoading()
                    }

                    3 -> {

                    }

                    2 -> {

                    }

                    4 -> {
                        // A filter only signals through the inherited loading LiveData; both the
                        // failure and success paths set it back to null.
                        loading.value = true
                    }
                }
            }

            private fun handleFailure(
                code: Int,
                message: String?,
                response: BasicResponse<GroupChatListBean>?
            ) {

                // Each type undoes what its load began: the error page for a first load, a failed
                // finish of the footer or header for load-more and refresh, and clearing loading
                // for a filter. The code and message are not used.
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

                    4 -> {
                        loading.value = null
                    }
                }
            }

            private fun handleSuccess(response: BasicResponse<GroupChatListBean>?) {
                val list: List<GroupChatContent>? = response?.data?.content
                when (loadType) {

                    1 -> {
                        // An empty or null first page shows the no-data page and publishes
                        // nothing.
                        if (CollectionUtils.isEmpty(list)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            mApiFirstLoad.value = list
                        }

                    }

                    3 -> {
                        // An empty page publishes nothing, so observers keep their current rows.
                        if (!CollectionUtils.isEmpty(list)) {
                            mApiLoadmore.value = list
                        }
                        if (list == null) {
                            srl.finishLoadMore(true)
                        }
                    }

                    2 -> {
                        // The header is finished before the empty check, so an empty refresh ends
                        // the pull and then switches to the no-data page.
                        srl.finishRefresh(true)
                        if (CollectionUtils.isEmpty(list)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            mApiRefresh.value = list
                        }
                    }

                    4 -> {
                        loading.value = null
                        // Unlike the other types, the filter result is published even when empty
                        // or null; e.g. a filter matching nothing shows no-data and still sends an
                        // empty list to mApiFilter.
                        if (CollectionUtils.isEmpty(list)) {
                            loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                        } else {
                            loadingPage.showContent()
                            // Clears any earlier no-more-data state so the filtered list can page
                            // again.
                            srl.resetNoMoreData()
                        }

                        mApiFilter.value = list
                    }
                }

                // This runs for every load type whenever a list came back. A null list skips the
                // load-more update, so the load-more branch above finishes the footer itself.
                list?.let { ListUtils.isHasMoreData(it, srl) }


            }
        }

        // The path must resolve to a GroupChatService implementation; otherwise the cast fails
        // with an exception before any request is made.
        val service = ARouter.getInstance().build("/GroupChat/GroupChatServiceImpl").navigation() as GroupChatService
        // The observer is handed over here, and all UI updates above happen from its callbacks.
        service.getGroupChatList(mName, mPageNum, mPageSize, observer)
    }

}
