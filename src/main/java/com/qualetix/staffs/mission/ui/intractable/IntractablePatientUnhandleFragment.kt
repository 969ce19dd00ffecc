/*
 * Unhandled-patient tab: it sets the unhandled status filter, pages by the createTime of the last
 * row, and adds the handle button alongside the base class's avatar click.
 */
package com.qualetix.staffs.mission.ui.intractable

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualetix.staffs.core.bean.mission.IntractablePatientListBean
import com.qualetix.staffs.mission.R

/**
 * 未处理的难治性患者：the handle button marks the patient handled.
 */
class IntractablePatientUnhandleFragment : BaseIntractablePatientFragment() {

    override fun setRequestParam() {
        currentViewModel().status = IntractablePatientListBean.UNHANDLE.toString()
    }

    override fun setLastTime(bean: IntractablePatientListBean?) {
        // A null createTime keeps the previous key.
        bean?.createTime?.let { currentViewModel().lastValue = it }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        super.onItemChildClick(adapter, view, i)
        if (view?.id == R.id.tv_handle) {
            // Rows without an id open no dialog.
            list?.get(i)?.id?.let { handleIntractablePatient(it) }
        }
    }
}
