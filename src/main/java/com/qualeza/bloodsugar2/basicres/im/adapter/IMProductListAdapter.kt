/*
 * Binds product rows: name, description, a picture loaded through ImageLoader, and a checkbox.
 */
package com.qualeza.bloodsugar2.basicres.im.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.im.IMProductListBean
import com.qualeza.bloodsugar2.basicres.image.ImageLoader

/** Products of a platform; a row is ticked while its isSelected is "1". */
class IMProductListAdapter : BaseQuickAdapter<IMProductListBean, BaseViewHolder>(R.layout.item_im_product_list) {
    override fun convert(helper: BaseViewHolder, item: IMProductListBean) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_description, item.description)
        // Only the exact string "1" checks the box; null or any other value unchecks it. It is set
        // on every bind, so a recycled row never keeps the previous row's state.
        helper.getView<CheckBox>(R.id.cb_select).isChecked = item.isSelected == "1"
        ImageLoader.getInstance().load(mContext, item.imgUrl, helper.getView<ImageView>(R.id.iv_image))
    }
}
