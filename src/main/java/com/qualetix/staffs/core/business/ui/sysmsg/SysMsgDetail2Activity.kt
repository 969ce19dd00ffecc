/*
 * Shows one system message layout: initLayout supplies the view, and setDataForUI, after the base
 * class has handled the bean, fills four right-hand text rows from bean.detail. It also makes the
 * find-out-more text open an H5 order page through ARouter in WVCommonActivity, with an empty
 * title.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualetix.staffs.core.UrlBuilder
import com.qualeza.bloodsugar2.basicres.widget.TextItem

class SysMsgDetail2Activity : BaseSysMsgDetailActivity() {

    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail2, null)
    }

    override fun setDataForUI(bean: SysMsgDetailBean?) {
        super.setDataForUI(bean)

        findViewById<TextItem>(R.id.ti_order_number).setRightStr(bean?.detail?.productName)

        findViewById<TextItem>(R.id.ti_courier_companies).setRightStr(bean?.detail?.orderNo)

        findViewById<TextItem>(R.id.ti_the_tracking_number).setRightStr(bean?.detail?.money)

        findViewById<TextItem>(R.id.ti_time_when_order_was_placed).setRightStr(bean?.detail?.createTime)

        findViewById<TextView>(R.id.tv_find_out_more).setOnClickListener {
            // The lambda reads bean when clicked. A null bean, detail or orderNo is joined into
            // the query as the text "null", giving "...order?orderNo=null".
            val url = UrlBuilder.buildH5Url("/modules/cds.html#/order?orderNo=" + bean?.detail?.orderNo)
            ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                    .withString("url", url)
                    .withString("title", "")
                    .navigation()
        }

    }
}
