/*
 * Renew-order list: it sets mType to 2 and opens an order's details through the same web view
 * route as the product list, but with the H5 bonusOrderDetails page.
 */
package com.qualetix.staffs.discover.ui.order

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.discover.viewmodel.OrderListViewModel as OrderListVM
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder

class RenewOrderListFragment: BaseOrderListFragment() {

    override fun setRequestParam() {
        (currentViewModel() as OrderListVM).mType = 2
    }

    override fun gotoOrderDetailActivity(orderNo: String) {
        // Builds the orderNum query string from orderNo and appends it after the hash route of the
        // detail page URL.
        var ext = UrlParamBuilder.newInstance()
                .put("orderNum", orderNo)
                .toQueryString()
        var url = UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/bonusOrderDetails") + ext
        ARouter.getInstance()
                .build("/Discover/WVOrderDetailActivity")
                .withString("url", url)
                .withString("title", "订单详情")
                .navigation()    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
