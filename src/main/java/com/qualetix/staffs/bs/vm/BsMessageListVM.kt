package com.qualetix.staffs.bs.vm

import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.MessageReplyCommentBean
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import com.qualeza.bloodsugar2.basicres.ui.list.kt.base.LastIdListViewModel
import io.reactivex.Observable

class BsMessageListVM : LastIdListViewModel<List<MessageReplyCommentBean>, MessageReplyCommentBean>() {

    /**
     * Read on every page request, so set it before the first load. All pages of one list then come
     * from the same endpoint.
     */
    var isUnread = false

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

}
