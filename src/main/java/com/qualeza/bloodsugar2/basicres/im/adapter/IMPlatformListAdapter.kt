/*
 * Binds platform rows, showing each platform's name.
 */
package com.qualeza.bloodsugar2.basicres.im.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.im.IMPlatformListBean

/** Platforms whose products can be recommended in chat. */
class IMPlatformListAdapter : BaseQuickAdapter<IMPlatformListBean, BaseViewHolder>(R.layout.item_im_platform_list) {
    override fun convert(helper: BaseViewHolder, item: IMPlatformListBean) {
        // Falls back to the platform field when platformName is null.
        helper.setText(R.id.tv_name, item.platformName ?: item.platform)
    }
}
