/*
 * Binds each ConsultationPatientListBean to one row of item_consultation_patient_list, showing the
 * patient's name, avatar and scan time. convert hands every row to bindView, which also registers
 * the consultation button as a child click target.
 */
package com.qualeza.bloodsugar2.basicres.im.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.im.ConsultationPatientListBean
import com.qualeza.bloodsugar2.basicres.image.ImageLoader
import com.qualeza.bloodsugar2.common.util.CollectionUtils

/**
 * 问诊患者列表
 */
class ConsultationPatientListAdapter : BaseQuickAdapter<ConsultationPatientListBean, BaseViewHolder>(R.layout.item_consultation_patient_list) {
    override fun convert(helper: BaseViewHolder?, item: ConsultationPatientListBean?) {
        bindView(helper,item)
    }
    /***
     * 绑定数据
     */
    protected fun  bindView(holder:BaseViewHolder?, bean : ConsultationPatientListBean?){
        // The name comes from displayName, and falls back to nickname only when
        // CollectionUtils.isEmpty reports displayName as empty.
        holder?.setText(R.id.tv_name,if(CollectionUtils.isEmpty(bean?.displayName)) bean?.nickname else bean?.displayName)
        ImageLoader.getInstance().load(mContext,bean?.headImg,holder?.getView(R.id.iv_avatar) as ImageView)
        holder?.setText(R.id.tv_scan_time,bean?.scanTime)
        // Taps on tv_consultation are reported through the adapter's item child click listener,
        // not its item click listener.
        holder?.addOnClickListener(R.id.tv_consultation)
    }
}
