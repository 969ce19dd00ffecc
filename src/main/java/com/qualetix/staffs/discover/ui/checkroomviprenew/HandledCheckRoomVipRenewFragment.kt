/*
 * Lists the rows with status HANDLED, and a tap on a row opens its round detail in a web page.
 */
package com.qualetix.staffs.discover.ui.checkroomviprenew

import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.bean.discover.CheckRoomVipRenewListBean
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity

/**
 * 已处理
 */
class HandledCheckRoomVipRenewFragment : BaseCheckRoomVipRenewFragment() {

    override fun setRequestParam() {
        super.setRequestParam()
        // Sends the HANDLED constant as a string filter; the safe call skips the assignment if
        // currentViewModel is null.
        currentViewModel?.mStatus = CheckRoomVipRenewListBean.HANDLED.toString()
    }

    override fun initEvent() {
        super.initEvent()
        // Adds a whole-row click on top of the base child-click handling, which stays in place.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            // 点击查看 即 去跳转 web查看--查房详情
            val params = UrlParamBuilder.newInstance()
                    .put("roundsTaskId", mAdapter.data[position].roundsTaskId)
                    .put("patientId", mAdapter.data[position].patientId)
                    .toQueryString()
            // Adds the roundsTaskId and patientId query of the tapped row to the detail page URL
            // and opens it with a fixed title.
            WVCommonActivity.start(activity, UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/nurseRoundDetail") + params,
                    "续费会员查房")

        }
    }
}
