/*
 * Opens a tapped order's details: the row's order number becomes a query string on an H5 details
 * URL, opened in a web-view screen through ARouter, and an unread order is then sent with its
 * position to the activity's view model to be marked read.
 */
package com.qualetix.staffs.discover.ui.order

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder

class OrderItemClickListener(
    private val patientAdapter: OrderListInPatientActivity.PatientOrderAdapter,
    private val activity: OrderListInPatientActivity
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = (patientAdapter.data[position])
        val extra =
            UrlParamBuilder.newInstance().put("orderNum", item.orderNo).toQueryString()
        val url = UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/orderDetails") + extra
        ARouter.getInstance().build("/Discover/WVOrderDetailActivity")
            .withString("url", url).withString("title", "订单详情").navigation()
        val itm = patientAdapter.data[position]
        // Anything other than "1", null included, counts as unread.
        if (itm.isRead != "1") {
            activity.viewModel.readSingle(patientAdapter.data[position].orderNo, position)
        }

    }
}
