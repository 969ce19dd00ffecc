/*
 * Binds each row of a two-type difficult-patient list, taking the unhandled or handled layout from
 * the type each bean reports. All rows show avatar, name and creation date; the type then decides
 * which time fills the date field and whether the handle button reports clicks. Registered clicks
 * reach the child-click listener the host sets on the adapter.
 */
package com.qualetix.staffs.mission.adapter

import android.widget.ImageView
import com.qualetix.staffs.core.bean.mission.IntractablePatientListBean
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader

/**
 * 疑难患者 数据适配器
 */
class IntractablePatientAdapter(data: MutableList<IntractablePatientListBean>?) :
    BaseMultiItemQuickAdapter<IntractablePatientListBean, BaseViewHolder>(data) {
    /**
     * Only these two types get a layout, so each bean must report one of them.
     */
    init {
        addItemType(
            IntractablePatientListBean.UNHANDLE,
            R.layout.item_intractable_patient_unhandle
        )
        addItemType(IntractablePatientListBean.HANDLED, R.layout.item_intractable_patient_handled)
    }

    override fun convert(
        holder: BaseViewHolder?,
        bean: IntractablePatientListBean?
    ) {
        bindIntractablePatient(holder, bean)
    }

    /**
     * 绑定 疑难患者 数据
     * @param bean IntractablePatientListBean 疑难患者 列表项 数据
     */
    protected fun bindIntractablePatient(
        holder: BaseViewHolder?,
        bean: IntractablePatientListBean?
    ) {
        ImageLoader.getInstance().load(
            mContext, bean?.headImg,
            holder?.getView<ImageView>(R.id.iv_avatar_pic)
        )
        holder?.setText(R.id.tv_name, bean?.name)
        holder?.setText(R.id.tv_create_date, bean?.createDate)

        holder?.addOnClickListener(R.id.iv_avatar_pic)

        val itemViewType = holder?.itemViewType
        // Any other type leaves the date field with no text set.
        when (itemViewType) {
            IntractablePatientListBean.UNHANDLE -> {
                // A missing time still shows the prefix: a null time gives "上次按方案测量：" with nothing
                // after it.
                holder?.setText(
                    R.id.tv_date,
                    String.format("上次按方案测量：%s", bean?.lastAvailableMeasureTime ?: "")
                )
                // Only unhandled rows make the handle button clickable.
                holder?.addOnClickListener(R.id.tv_handle)
            }
            IntractablePatientListBean.HANDLED -> {
                holder?.setText(R.id.tv_date, String.format("处理时间：%s", bean?.finishTime ?: ""))
            }
        }
    }
}
