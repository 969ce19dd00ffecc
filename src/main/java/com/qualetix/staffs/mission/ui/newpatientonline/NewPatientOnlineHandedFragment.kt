/*
 * Shows the list with status "1", pages it by the last item's finishTime, and opens a patient's
 * record detail page in a web view when a row is tapped.
 */
package com.qualetix.staffs.mission.ui.newpatientonline

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.bean.mission.NewPatientOnlineListBean
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder

class NewPatientOnlineHandedFragment : BaseNewPatientOnlineFragment() {

    override fun setRequestParam() {
        currentViewModel().status = "1"
    }

    override fun setLastTime(bean: NewPatientOnlineListBean?) {
        // An item with no finishTime leaves the previous lastTime in place.
        bean?.finishTime?.let { currentViewModel().lastTime = it }
    }

    override fun initEvent() {
        super.initEvent()

        // Builds a query string holding the tapped row's patientId, appends it to the detail page
        // URL, and routes to the web view activity with a title and patientName taken from the
        // same row.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val paramMap = UrlParamBuilder.newInstance()
                .put("patientId", mData?.get(position)?.patientId)
                .toQueryString()
            ARouter.getInstance()
                .build("/StaffsMission/WVNewPatientOnlineActivity")
                .withString("url", UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/medicalRecord_detail")+paramMap)
                .withString("title", String.format("%s的资料", mData?.get(position)?.name))
                .withString("patientName", mData?.get(position)?.name)
                .navigation()
        }
    }
}
