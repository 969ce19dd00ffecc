/*
 * Fills three right-hand rows of its own layout from bean.detail: the order number, express name
 * and express number. The find-out-more text opens an H5 page for that order number in
 * WVCommonActivity through ARouter.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualetix.staffs.core.UrlBuilder
import com.qualeza.bloodsugar2.basicres.widget.TextItem

class SysMsgDetail3Activity : BaseSysMsgDetailActivity() {

    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail3, null)
    }

    override fun setDataForUI(bean: SysMsgDetailBean?) {
        super.setDataForUI(bean)

        findViewById<TextItem>(R.id.ti_order_name).setRightStr(bean?.detail?.orderNo)

        findViewById<TextItem>(R.id.ti_courier_companies_three).setRightStr(bean?.detail?.expressName)

        findViewById<TextItem>(R.id.ti_the_tracking_number_three).setRightStr(bean?.detail?.expressNo)

        // setOnClickListener replaces any earlier listener, so if the data is set again, only the
        // latest bean is used. Like the order number row, the query turns a null orderNo into
        // "null".
        findViewById<TextView>(R.id.tv_find_out_more_three).setOnClickListener {
            val url = UrlBuilder.buildH5Url("/modules/cds.html#/order?orderNo=" + bean?.detail?.orderNo)
            ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                    .withString("url", url)
                    .withString("title", "")
                    .navigation()
        }

    }
}
