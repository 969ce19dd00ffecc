/*
 * Lists every intractable patient and sets the status filter to an empty string. It pages by
 * storing the last item's id as lastValue. A tap on a HANDLED row opens the nursing record detail
 * route with its id and patientId. For an UNHANDLE row, its tv_handle child passes the row id to
 * handleIntractablePatient.
 */
package com.qualetix.staffs.mission.ui.intractable

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.mission.IntractablePatientListBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.viewmodel.IntractablePatientViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 全部难治性患者（不区分处理状态）
 */
class IntractablePatientAllFragment : BaseIntractablePatientFragment() {
    /**
     * A null bean or id leaves the previous lastValue in place.
     */
    override fun setLastTime(bean: IntractablePatientListBean?) {
        bean?.id?.let {
            (currentViewModel() as IntractablePatientViewModel).lastValue = it
        }
    }

    /**
     * The cast throws unless the view model is an IntractablePatientViewModel.
     */
    override fun setRequestParam() {
        (currentViewModel() as IntractablePatientViewModel).status = ""
    }

    override fun initEvent() {
        super.initEvent()
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            when {
                // Only HANDLED rows react to a row tap; rows with any other status do nothing.
                list?.get(position)?.status == IntractablePatientListBean.HANDLED.toString() -> {
                    //已处理 （点击进入详情）
                    ARouter.getInstance()
                        .build("/StaffsContact/NursingRecordDetailActivity")
                        .withString("id", (adapter.getItem(position) as IntractablePatientListBean?)?.id)
                        .withString("patientId", (adapter.getItem(position) as IntractablePatientListBean?)?.patientId)
                        .navigation()
                }
            }
        }
    }

    /**
     * 处理列表子控件点击事件
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        // The base handling runs first for every child click, whatever the row's status.
        super.onItemChildClick(adapter, view, i)
        when {
            // Only the tv_handle child of an UNHANDLE row acts. A null id skips
            // handleIntractablePatient.
            list?.get(i)?.status == IntractablePatientListBean.UNHANDLE.toString() -> {
                when (view?.id) {
                    R.id.tv_handle -> {
                        //未处理 （点击进入处理）
                        list?.get(i)?.id?.let { handleIntractablePatient(it) }
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }
}
