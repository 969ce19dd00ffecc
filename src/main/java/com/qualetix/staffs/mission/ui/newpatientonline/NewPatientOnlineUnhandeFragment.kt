/*
 * Shows the list with status "0", pages it by the last item's createTime, and opens a patient's
 * record edit page when a row's handle button is tapped.
 */
package com.qualetix.staffs.mission.ui.newpatientonline

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.bean.mission.NewPatientOnlineListBean
import com.qualetix.staffs.mission.R
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder

class NewPatientOnlineUnhandeFragment : BaseNewPatientOnlineFragment() {

    override fun setRequestParam() {
        currentViewModel().status = "0"
    }

    override fun setLastTime(bean: NewPatientOnlineListBean?) {
        // A null createTime keeps the cursor from the previous result.
        bean?.createTime?.let { currentViewModel().lastTime = it }
    }

    override fun initEvent() {
        super.initEvent()

        // Child clicks from any view other than tv_handle fall through the when and do nothing.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_handle -> {
                    // Adds from=complete next to patientId, unlike the detail page opened from the
                    // handled list; the URL, title and patientName all come from the row at the
                    // clicked position.
                    val paramMap = UrlParamBuilder.newInstance()
                        .put("patientId", mData?.get(position)?.patientId)
                        .put("from","complete")
                        .toQueryString()

                    ARouter.getInstance()
                        .build("/StaffsMission/WVNewPatientOnlineActivity")
                        .withString("url",
                            UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/medicalRecord_edit")+paramMap)
                        .withString("title", String.format("%s的资料", mData?.get(position)?.name))
                        .withString("patientName", mData?.get(position)?.name)
                        .navigation()
                }
            }
        }
    }
}
