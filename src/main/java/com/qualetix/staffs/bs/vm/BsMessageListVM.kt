package com.qualetix.staffs.bs.vm

import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.MessageReplyCommentBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.ui.list.kt.base.LastIdListViewModel
import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.BaseStorage
import com.qualetix.staffs.core.bean.UnreadCommentsNumBean
import com.qualetix.staffs.core.constants.CacheKeyConstants
import com.qualetix.staffs.core.event.StaffsEvent
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.lib.network.observer.ApiObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

class BsMessageListVM : LastIdListViewModel<List<MessageReplyCommentBean>, MessageReplyCommentBean>() {

    /**
     * Read on every page request, so set it before the first load. All pages of one list then come
     * from the same endpoint.
     */
    var isUnread = false

    /** Replies on blood-sugar records (true) or on blood-sugar reports (false). */
    var isBs = true

    /** Paging cursor of the message lists: the commentId of the last reply shown ("" = from the top). */
    var mMaxCommentId = ""

    val mApiFirstLoad = MutableLiveData<List<MessageReplyCommentBean>>()
    val mApiRefresh = MutableLiveData<List<MessageReplyCommentBean>>()
    val mApiLoadmore = MutableLiveData<List<MessageReplyCommentBean>>()
    val apiUnreadCount = MutableLiveData<UnreadCommentsNumBean>()

    /** The record/report filter the reply lists send along. */
    val queryParam: Map<String, String>
        get() = mapOf("type" to if (isBs) "1" else "2")

    /**
     * Loads a page of replies after mMaxCommentId: 1 first load (loading page), 2 pull-to-refresh,
     * 3 load more. A short page ends paging; an empty first page shows the no-data page.
     */
    fun getSubsequentVisitList(type: Int, loadingPage: LoadingPage, srl: SmartRefreshLayout) {
        if (type == 1) loadingPage.showLoading()
        list(mMaxCommentId, PAGE_SIZE).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<List<MessageReplyCommentBean>>>() {
                override fun onSuccess(data: BasicResponse<List<MessageReplyCommentBean>>) {
                    val page = data.data ?: emptyList()
                    when (type) {
                        1 -> mApiFirstLoad.value = page
                        2 -> mApiRefresh.value = page
                        else -> mApiLoadmore.value = page
                    }
                    if (type != 3 && page.isEmpty()) loadingPage.showError(LoadingPage.ErrorType.NO_DATA)
                    else loadingPage.showContent()
                    srl.finishRefresh(true)
                    if (page.size < PAGE_SIZE) srl.finishLoadMoreWithNoMoreData() else srl.finishLoadMore(true)
                }

                override fun onFailure(code: Int, msg: String?, data: BasicResponse<List<MessageReplyCommentBean>>?) {
                    if (type == 1) loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK)
                    srl.finishRefresh(false)
                    srl.finishLoadMore(false)
                }
            })
    }

    /**
     * Asks for the unread reply counts; the blood-sugar one is kept (BsUnreadCommentCount) for the
     * lists' "N条新消息" header, which is told to update.
     */
    fun loadUnreadCount() {
        ApiServiceProvider.getApiService().getUnreadCommentsNum(tag).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BasicResponse<UnreadCommentsNumBean>>() {
                override fun onSuccess(data: BasicResponse<UnreadCommentsNumBean>) {
                    val counts = data.data ?: return
                    BaseStorage.getUserPrefs().put(CacheKeyConstants.CacheKeys.bsUnreadCommentCountKey,
                        counts.unreadComment?.toIntOrNull() ?: 0)
                    EventBus.getDefault().post(StaffsEvent.Refresh.UnreadBsCommentCount())
                    apiUnreadCount.value = counts
                }
            })
    }

    override fun list(
        lastId: String,
        pageSize: Int
    ): Observable<BasicResponse<List<MessageReplyCommentBean>>> {
        // unread and all messages come from different endpoints
        return if (isUnread)
            ApiServiceProvider.getApiService().unreadReplyCommentList(lastId, pageSize, queryParam)
        else
            ApiServiceProvider.getApiService().replyCommentList(lastId, pageSize, queryParam)
    }

    /**
     * The next page is requested after this comment's id.
     */
    override fun lastId(bean: MessageReplyCommentBean): String {
        return bean.commentId
    }

    /**
     * The response is already the item list, so it passes through unchanged.
     */
    override fun convert(responseData: List<MessageReplyCommentBean>): List<MessageReplyCommentBean> {
        return responseData
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
