/*
 * Reply list for reports: it clears isBs on the view model and, on a row tap, opens a web report
 * page through ARouter.
 */
package com.qualetix.staffs.bs.ui.message

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.util.UserSession
import com.qualetix.staffs.core.util.ProtocolUrls
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder

class BsReportMomentMessageFragment : BaseMomentMessageListFragment() {

    override fun setRequestParam() {
        super.setRequestParam()
        // This runs after super: unread-only comes from isUnread, and this list asks for report replies.
        currentViewModel.isBs = false
    }

    override fun initEvent() {
        super.initEvent()
        // The URL is the role-formatted module address with a query string of the row's reportId
        // and from=complete appended; the route gets it with a fixed title.
        mAdapter.setOnItemClickListener { _, _, position ->
            //跳转H5详情
            var url = UrlParamBuilder.newInstance().put("reportId", mAdapter.data[position].reportId)
                .put("from", "complete").toQueryString()
            var baseUrl: String = ProtocolUrls.formatModuleUrl(UserSession.getRoleType(), "/modules/%s.html#/quarterlyCugarControlRepor")
            ARouter.getInstance().build("/StaffsMission/WVBsReportActivity").withString("url", baseUrl + url).withString("title", "控糖报告详情")
                .navigation()
        }
    }
}
