/*
 * Turns each comment into a single text line in item_discover_comment, naming the reply target
 * when there is one.
 */
package com.qualetix.staffs.discover.ui.article.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualetix.staffs.core.bean.moment.ArticleBean
import com.qualetix.staffs.discover.R

/** An article's comments: "from: content", or "from 回复 to: content" for a reply. */
class CommentAdapter(data: MutableList<ArticleBean.CommentsBean>) :
    BaseQuickAdapter<ArticleBean.CommentsBean, BaseViewHolder>(R.layout.item_discover_comment, data) {

    override fun convert(helper: BaseViewHolder, item: ArticleBean.CommentsBean) {
        // An empty or null toName gives just fromName. For example, fromName "A", toName "B" and
        // content "hi" give "A 回复 B：hi", while a null content leaves nothing after the full-width
        // colon.
        val who = if (item.toName.isNullOrEmpty()) item.fromName else "${item.fromName} 回复 ${item.toName}"
        helper.setText(R.id.tv_comment, "$who：${item.content ?: ""}")
    }
}
