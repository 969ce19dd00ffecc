/*
 * Lists the rows with status UN_HANDLE and adds a handle button to each row. Avatar taps are still
 * handled by the base class. The handle button opens the round submission web page for that row's
 * task and patient through a routed web activity.
 */
package com.qualetix.staffs.discover.ui.checkroomviprenew

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.bean.discover.CheckRoomVipRenewListBean
import com.qualetix.staffs.discover.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder

/**
 * 未处理
 */
class UnHandleCheckRoomVipRenewFragment : BaseCheckRoomVipRenewFragment() {
    override fun setRequestParam() {
        super.setRequestParam()
        // Sends the UN_HANDLE constant as a string filter; the safe call skips the assignment if
        // currentViewModel is null.
        currentViewModel?.mStatus = CheckRoomVipRenewListBean.UN_HANDLE.toString()
    }

    /**
     * Only receives child clicks that the base class did not handle as avatar taps, and ignores
     * every id other than the handle button.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.tv_goto_handle -> {
                // 打开查房提交页面
                val params = UrlParamBuilder.newInstance()
                        .put("roundsTaskId", mAdapter.data[position].roundsTaskId)
                        .put("patientId", mAdapter.data[position].patientId)
                        .toQueryString()
                // Routes to the web activity with the submission URL, which carries the tapped
                // row's query, plus a fixed title.
                ARouter
                        .getInstance()
                        .build("/Discover/WVCheckRoomVipRenewActivity")
                        .withString("url", UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/nurseRoundSubmit") + params)
                        .withString("title", "续费会员查房")
                        .navigation()
            }
        }
    }

}
