/*
 * Binds one order record per row of the item_order layout, handing each row straight to
 * bindOrderItem. That method loads the avatar with Glide, fills the text fields, and uses the read
 * flag to set the selected state of two views.
 */
package com.qualetix.staffs.discover.adapter

import android.view.View
import com.qualetix.staffs.core.bean.discover.OrderListBean
import com.qualetix.staffs.discover.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 订单列表Adapter
 */
class OrderListAdapter : BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.item_order) {

    override fun convert(helper: BaseViewHolder?, item: OrderListBean?) {
        bindOrderItem(helper, item)
    }

    private fun bindOrderItem(holder: BaseViewHolder?, bean: OrderListBean?) {
        // An absent headPic is passed as an empty string, so the placeholder drawable stays in
        // place.
        Glide.with(mContext)
                .load(bean?.headPic ?: "")
                .apply(RequestOptions.placeholderOf(R.drawable.place_holder_img))
                .into(holder?.getView<View>(R.id.riv_avatar) as RoundedImageView)
        // holder needs no safe call from here on because the cast above only succeeds when holder
        // is non-null.
        holder.setText(R.id.tv_name, bean?.patientName)
        holder.setText(R.id.tv_product, bean?.productName)
        holder.setText(R.id.tv_doctor, String.format("所属医生：%s", bean?.staffName
                ?: ""))
        holder.setText(R.id.tv_product_state, bean?.orderStatusStr)
        holder.setText(R.id.tv_time, bean?.orderTime)

        // Only the string "1" counts as read. Any other value, null included, marks the name and
        // product views as selected, so a selected-state style can set unread orders apart.
        val isRead: Boolean = bean?.isRead == "1"
        holder.getView<View?>(R.id.tv_name)?.isSelected = !isRead
        holder.getView<View?>(R.id.tv_product)?.isSelected = !isRead
    }
}
