/*
 * Lists unhandled RWCI items by setting the view model's mPatientId to the UN_HANDLE constant, and
 * opens a summary web page for a tapped item.
 */
package com.qualetix.staffs.discover.ui.rwci

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.H5Helper
import com.qualetix.staffs.core.bean.discover.RwciContent

class UnHandleRwciFragment : BaseRwciFragment() {
    override fun setRequestParam() {
        currentViewModel.run {
            mPatientId = RwciContent.UN_HANDLE.toString()
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Builds the same URL as the handled list, with null ids turned into empty values. The
        // route also passes the raw cycleSummaryId as "id", and that value has no default, so it
        // can be null.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var url = H5Helper
                    .appPath("/modules/idoctor_nurse.html#/rwciSummary")
                    .put("patientId", mAdapter.data[position].patientId ?: "")
                    .put("cycleSummaryId", mAdapter.data[position].cycleSummaryId ?: "")
                    .done()
            ARouter.getInstance().build("/Discover/WVRwciDetailActivity")
                    .withString("url", url)
                    .withString("title", "RWCI小结数据统计")
                    .withInt("type", WVRwciDetailActivity.UN_HANDLE)
                    .withString("id", mAdapter.data[position].cycleSummaryId)
                    .navigation()
        }
    }
}
