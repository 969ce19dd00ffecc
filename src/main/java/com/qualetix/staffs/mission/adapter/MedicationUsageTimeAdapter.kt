/*
 * Fills each row of a medicine's usage-time list with a time label, a time text and a dosage, and
 * numbers the labels by position only when the list has more than one entry. For two entries, the
 * second row reads "用药时间2：" and "用量2：". With one entry, both labels carry no number.
 */
package com.qualetix.staffs.mission.adapter

import com.qualetix.staffs.core.bean.mission.MissionProcessContentBean
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 药品用药时间 列表 数据适配器
 */
class MedicationUsageTimeAdapter :
    BaseQuickAdapter<MissionProcessContentBean.UsageTimesBean, BaseViewHolder>(R.layout.item_medication_usage_time_list) {
    override fun convert(holder: BaseViewHolder?, bean: MissionProcessContentBean.UsageTimesBean?) {
        bindUsageTime(holder, bean)
    }

    /**
     * 绑定 药品用药时间 数据
     * @param bean UsageTimesBean 数据项 实体类
     */
    protected fun bindUsageTime(
        holder: BaseViewHolder?,
        bean: MissionProcessContentBean.UsageTimesBean?
    ) {
        /* 用药时间 */
        holder?.setText(
            R.id.tv_label_usage_time,
            if (data.size == 1) "用药时间：" else "用药时间${holder.layoutPosition + 1}："
        )
        // Joins the time and usage descriptions; a missing part adds nothing, so both null gives
        // an empty field.
        holder?.setText(
            R.id.tv_usage_time,
            "${bean?.timeTypeDesc ?: ""}${bean?.usageTypeDesc ?: ""}"
        )

        /* 用量：用量+单位 */
        holder?.setText(
            R.id.tv_label_dosage,
            if (data.size == 1) "用量：" else "用量${holder.layoutPosition + 1}："
        )
        // A zero dosage or a null or empty unit blanks the field; a null bean also blanks it,
        // because its unit is null. Otherwise Kotlin's Float text is used, so 1f with unit "片"
        // shows "1.0片".
        if (bean?.dosage == 0f || bean?.dosageUnitDesc.isNullOrEmpty())
            holder?.setText(R.id.tv_dosage, "")
        else
            holder?.setText(R.id.tv_dosage, "${bean?.dosage}${bean?.dosageUnitDesc ?: ""}")

        // Both fields send taps to the adapter's child-click listener, so the host can edit the
        // time or dosage of that row.
        holder?.addOnClickListener(R.id.tv_usage_time, R.id.tv_dosage)
    }
}
