/*
 * Binds quick reply Content items to list rows that show the reply text and modify, send and
 * delete buttons. All three buttons report taps through the adapter's item child click listener.
 * On every bind, the send and modify buttons get new backgrounds built from the skin's main color,
 * so a row bound after a skin switch uses the current color.
 */
package com.qualeza.bloodsugar2.basicres.im.adapter

import android.graphics.drawable.Drawable
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.im.Content
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.noober.background.drawable.DrawableCreator

import skin.support.content.res.SkinCompatResources

/**
 * 快捷回复列表
 */
class QuickReplyListAdapter : BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_quick_reply_list_recycleview) {
    override fun convert(helper: BaseViewHolder?, item: Content?) {
        bindView(helper,item)
    }

    /***
     * 绑定数据
     */
    protected fun  bindView(holder:BaseViewHolder?, content : Content?){
        holder?.setText(R.id.tv_content,content?.content)
        // The handler has to tell these three targets apart by view id, because they share one
        // child click listener.
        holder?.addOnClickListener(R.id.tv_modify)
        holder?.addOnClickListener(R.id.tv_send)
        holder?.addOnClickListener(R.id.tv_delete)
        // The send button is filled solid with the skin's main color and has 2dp rounded corners.
        val sendTextBg : Drawable = DrawableCreator.Builder()
                .setSolidColor(SkinCompatResources.getColor(mContext, R.color.main))
                .setCornersRadius(DensityUtils.dp(2f))
                .build()
        holder?.getView<TextView?>(R.id.tv_send)?.background = sendTextBg

        // The modify button is the outlined form of the same style: a 1dp main-color border on
        // white with 2dp corners, and its text is also set to the main color below.
        val modifyTextBg : Drawable = DrawableCreator.Builder()
                .setStrokeColor(SkinCompatResources.getColor(mContext, R.color.main))
                .setStrokeWidth(DensityUtils.dp(1f))
                .setCornersRadius(DensityUtils.dp(2f))
                .setSolidColor(ColorUtils.getColor(R.color.white))
                .build()
        holder?.getView<TextView?>(R.id.tv_modify)?.background = modifyTextBg
        holder?.setTextColor(R.id.tv_modify,SkinCompatResources.getColor(mContext, R.color.main))

    }
}
