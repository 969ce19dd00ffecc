/*
 * Lists handled RWCI items by setting the view model's mPatientId to the HANDLED constant, and
 * opens a summary web page for a tapped item.
 */
package com.qualetix.staffs.discover.ui.rwci

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.H5Helper
import com.qualetix.staffs.core.bean.discover.RwciContent

class HandledRwciFragment : BaseRwciFragment() {
    override fun setRequestParam() {
        currentViewModel.run {
            mPatientId = RwciContent.HANDLED.toString()
        }
    }

    override fun initEvent() {
        super.initEvent()
        // A null patientId or cycleSummaryId becomes an empty query value, so the URL is always
        // built. The detail screen receives the HANDLED type so it knows the item has been
        // handled.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val url = H5Helper
                    .appPath("/modules/idoctor_nurse.html#/rwciSummary")
                    .put("patientId", mAdapter.data[position].patientId ?: "")
                    .put("cycleSummaryId", mAdapter.data[position].cycleSummaryId ?: "")
                    .done()
            ARouter.getInstance().build("/Discover/WVRwciDetailActivity")
                .withString("url", url)
                .withString("title", "RWCI小结数据统计")
                .withInt("type", WVRwciDetailActivity.HANDLED)
                .navigation()
        }
    }
}
