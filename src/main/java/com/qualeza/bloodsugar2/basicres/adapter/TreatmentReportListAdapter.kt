/*
 * Binds each report's title and creation time to a row, filling a missing title from its type.
 */
package com.qualeza.bloodsugar2.basicres.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.treatmentreport.Content

/** A patient's treatment reports: title and date. */
class TreatmentReportListAdapter : BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_treatment_report_list) {
    override fun convert(helper: BaseViewHolder, item: Content) {
        // Only a null title falls back: type 1 gives 阶段效果回顾, any other type 总效果回顾. An empty title
        // stays empty.
        helper.setText(R.id.tv_title, item.title ?: if (item.type == 1) "阶段效果回顾" else "总效果回顾")
        helper.setText(R.id.tv_time, item.createTime.orEmpty())
    }
}
