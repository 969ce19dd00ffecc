package com.qualeza.bloodsugar2.basicres.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.ReportSelectListBean

/** The report types to attach to a visit record, each with its tick. */
class ReportSelectAdapter : BaseQuickAdapter<ReportSelectListBean, BaseViewHolder>(R.layout.item_report_select) {

    override fun convert(helper: BaseViewHolder, item: ReportSelectListBean) {
        helper.setText(R.id.tv_name, item.name ?: "")
        helper.getView<CheckBox>(R.id.cb_check).isChecked = item.isCheck
    }
}
