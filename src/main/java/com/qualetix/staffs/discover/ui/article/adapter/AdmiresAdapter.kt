/*
 * Binds each admirer entry to one item_discover_admire row by loading its headImg into iv_avatar
 * through the shared ImageLoader. The list given to the constructor becomes the adapter's data.
 */
package com.qualetix.staffs.discover.ui.article.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualetix.staffs.core.bean.moment.ArticleBean
import com.qualetix.staffs.discover.R
import com.qualeza.bloodsugar2.basicres.image.ImageLoader

/** The avatars of an article's admirers (打赏), one thumbnail each. */
class AdmiresAdapter(data: List<ArticleBean.AdmiresBean>) :
    BaseQuickAdapter<ArticleBean.AdmiresBean, BaseViewHolder>(R.layout.item_discover_admire, data) {

    override fun convert(helper: BaseViewHolder, item: ArticleBean.AdmiresBean) {
        // mContext is the base adapter's context; each row loads exactly one image and sets no
        // text.
        ImageLoader.getInstance().load(mContext, item.headImg, helper.getView<ImageView>(R.id.iv_avatar))
    }
}
