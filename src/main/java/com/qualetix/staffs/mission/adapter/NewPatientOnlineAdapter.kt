/*
 * Binds each row of a two-type new-patient list, choosing the unhandled or handled layout from the
 * bean's item type. Every row shows avatar, patient name and the doctor line. The type then picks
 * which timestamp fills the shared date field, and only unhandled rows let the handle button
 * report clicks to the host's child-click listener.
 */
package com.qualetix.staffs.mission.adapter

import android.widget.ImageView
import com.qualetix.staffs.core.bean.mission.NewPatientOnlineListBean
import com.qualetix.staffs.mission.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader

/**
 * 新患者上线 列表 数据适配器
 */
class NewPatientOnlineAdapter(data: MutableList<NewPatientOnlineListBean>?) :
    BaseMultiItemQuickAdapter<NewPatientOnlineListBean, BaseViewHolder>(data) {
    /**
     * Each bean must report one of these two types, because no other type has a layout.
     */
    init {
        addItemType(
            NewPatientOnlineListBean.UNHANDLE,
            R.layout.item_new_patient_online_unhandle
        )
        addItemType(NewPatientOnlineListBean.HANDLED, R.layout.item_new_patient_online_handled)
    }

    override fun convert(holder: BaseViewHolder?, bean: NewPatientOnlineListBean?) {
        bindNewPatientOnline(holder, bean)
    }

    /**
     * 绑定 新患者上线 数据
     * @param bean NewPatientOnlineListBean 新患者上线 列表项 数据
     */
    protected fun bindNewPatientOnline(
        holder: BaseViewHolder?,
        bean: NewPatientOnlineListBean?
    ) {
        ImageLoader.getInstance().load(
            mContext, bean?.headImg,
            holder?.getView<ImageView>(R.id.iv_avatar_pic)
        )
        holder?.setText(R.id.tv_patient_name, bean?.name)
        // A null doctor name still shows the prefix "所属医生：" with nothing after it.
        holder?.setText(R.id.tv_doctor, String.format("所属医生：%s", bean?.doctorName ?: ""))

        val itemViewType = holder?.itemViewType
        // The unhandled layout shows the creation time and the handled one shows the finish time;
        // any other type sets no date.
        when (itemViewType) {
            NewPatientOnlineListBean.UNHANDLE -> {
                holder?.setText(R.id.tv_date, bean?.createTime)
                // Handling is offered only for rows that are still unhandled.
                holder?.addOnClickListener(R.id.tv_handle)
            }
            NewPatientOnlineListBean.HANDLED -> {
                holder?.setText(R.id.tv_date, bean?.finishTime)
            }
        }
    }
}
