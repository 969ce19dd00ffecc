/*
 * Binds each staged-patient bean to a list row showing name, avatar, activation time, service
 * status, payment progress, tag, up to three installments and a collapsible section. The expanded
 * state lives in the bean's isSelected flag, so each bind restores the ExpandLayout, toggle label
 * and arrow from it. Tapping the toggle flips the layout, writes the result back to the bean, then
 * updates the label and arrow. Tapping the avatar routes to the patient info screen with the
 * patientId.
 */
package com.qualetix.staffs.contact.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.widget.ExpandLayout
import com.qualetix.staffs.core.bean.contact.patient.StaffsStagingPatientsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.image.ImageLoader

class StagingPatientsListAdapter :
    BaseQuickAdapter<StaffsStagingPatientsBean, BaseViewHolder>(
        R.layout.item_staging_patients_list
    ) {

    /**
     * Runs on every bind, including recycled holders, so every view it touches is set on both
     * branches; a view left unset would keep the previous patient's data.
     */
    override fun convert(helper: BaseViewHolder?, item: StaffsStagingPatientsBean?) {
        helper?.setText(R.id.tv_staging_name,item?.nickname)
        ImageLoader.getInstance().load(
            mContext, item?.headImg, helper?.getView<View>(R.id.iv_avatar) as ImageView
        )

        // An empty or null activeTime leaves only the label, with no colon or value.
        if (!TextUtils.isEmpty(item?.activeTime)){
            helper?.setText(R.id.tv_staging_date,"激活时间:"+item?.activeTime)
        }else{
            helper?.setText(R.id.tv_staging_date,"激活时间")
        }
        // serverStatusColour must be a string Color.parseColor accepts, such as "#FF8800"; the
        // same holds for each installment's statusColour below.
        helper?.setText(R.id.tv_staging_state_value,item?.serverStatusDesc)?.setTextColor(R.id.tv_staging_state_value, Color.parseColor(item?.serverStatusColour))
        helper?.setText(R.id.tv_staging_payment_progress,"支付进度:"+item?.paySchedule)
        helper?.setText(R.id.tv_staging_tag,item?.displayTag)

        helper?.getView<ImageView>(R.id.iv_avatar)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ARouter.getInstance().build("/StaffsContact/PatientInfoActivity").withString("patientId",item?.patientId).navigation()
                }
            }
        )

        // A null installmentList throws NullPointerException and ends the bind; an empty list
        // leaves all three installment rows blank.
        var count: Int
        val installmentList: List<StaffsStagingPatientsBean.InstallmentList>? = item?.installmentList
        if (installmentList != null) {
            installmentList.size.also { count = it }
        } else {
            throw NullPointerException()
        }
        // Clears all three installment rows first so stale values from a recycled row never show;
        // with two installments the third row stays empty.
        helper?.setText(R.id.tv_renewal_deadline_one,"")?.setText(R.id.tv_amount_one,"")?.setText(R.id.tv_payment_status_one,"")
        helper?.setText(R.id.tv_renewal_deadline_two,"")?.setText(R.id.tv_amount_two,"")?.setText(R.id.tv_payment_status_two,"")
        helper?.setText(R.id.tv_renewal_deadline_three,"")?.setText(R.id.tv_amount_three,"")?.setText(R.id.tv_payment_status_three,"")
        // Only indexes 0, 1 and 2 map to rows; a fourth or later installment is not shown.
        for (i in 0 until count) {
            if (i == 0){
                var installmentBeanInfo = installmentList?.get(i)
                helper?.setText(R.id.tv_renewal_deadline_one,installmentBeanInfo?.deadlineTime)
                helper?.setText(R.id.tv_amount_one,installmentBeanInfo?.price)
                helper?.setText(R.id.tv_payment_status_one,installmentBeanInfo?.statusDesc)?.
                    setTextColor(R.id.tv_payment_status_one, Color.parseColor(installmentBeanInfo?.statusColour))
            }else
                if (i == 1){
                    var installmentBeanInfo = installmentList?.get(i)
                    helper?.setText(R.id.tv_amount_two,installmentBeanInfo?.price)
                    helper?.setText(R.id.tv_renewal_deadline_two,installmentBeanInfo?.deadlineTime)
                    helper?.setText(R.id.tv_payment_status_two,installmentBeanInfo?.statusDesc)?.
                    setTextColor(R.id.tv_payment_status_two, Color.parseColor(installmentBeanInfo?.statusColour))
                }else
                    if (i == 2){
                        var installmentBeanInfo = installmentList?.get(i)
                        helper?.setText(R.id.tv_amount_three,installmentBeanInfo?.price)
                        helper?.setText(R.id.tv_renewal_deadline_three,installmentBeanInfo?.deadlineTime)
                        helper?.setText(R.id.tv_payment_status_three,installmentBeanInfo?.statusDesc)?.
                        setTextColor(R.id.tv_payment_status_three, Color.parseColor(installmentBeanInfo?.statusColour))
                    }
        }

        // isSelected is read with !!, so a null item throws here; the visibility set just below
        // must agree with this expanded state.
        helper?.getView<ExpandLayout>(R.id.el_staging_expand_collapse)?.setExpanded(item?.isSelected!!)
        setToggleText(helper, item?.isSelected == true)
        if (item != null && item.isSelected) {
            helper?.getView<ExpandLayout>(R.id.el_staging_expand_collapse)?.setVisibility(View.VISIBLE)
            // An expanded row animates its arrow from 0 to 180 degrees on each bind, while a
            // collapsed row clears the animation so the arrow shows unrotated.
            rotateArrow(item.isSelected,helper)
        } else {
            helper?.getView<ExpandLayout>(R.id.el_staging_expand_collapse)?.setVisibility(View.GONE)
            helper?.getView<ImageView>(R.id.iv_staging_expand_collapse)?.clearAnimation()
        }
        helper?.setOnClickListener(R.id.tv_staging_expand_collapse, object : View.OnClickListener{
            override fun onClick(v: View?) {
                helper?.getView<ExpandLayout>(R.id.el_staging_expand_collapse)?.toggle()
                if (item != null) {
                    // The new state is read back from the layout after toggle rather than by
                    // negating the bean flag, so the bean always matches what the layout reports.
                    val isSelected: Boolean = helper?.getView<ExpandLayout>(R.id.el_staging_expand_collapse)?.isExpanded()!!
                    item?.setSelected(isSelected)
                }
                if (item != null && item.isSelected) {
                    helper?.getView<ExpandLayout>(R.id.el_staging_expand_collapse)?.setVisibility(View.VISIBLE)

                } else {
                    helper?.getView<ExpandLayout>(R.id.el_staging_expand_collapse)?.setVisibility(View.GONE)
                }
                setToggleText(helper,item?.isSelected!!)
                rotateArrow(item?.isSelected ==true,helper)
            }
        })
    }

    /**
     * Shows the collapse label when expanded and the expand label when collapsed.
     */
    private fun setToggleText(helper: BaseViewHolder?, expanded: Boolean) {
        if (expanded) {
            helper?.setText(R.id.tv_staging_expand_collapse,"收起")
        } else {
            helper?.setText(R.id.tv_staging_expand_collapse,"展开")
        }
    }

    /**
     * 添加旋转动画
     */
    private fun rotateArrow(isSelected: Boolean, helper: BaseViewHolder?) {
        // 展开箭头动画
        var expand: Float
        val expand_collapse: ImageView
        val animation: Animation?
        expand = if (isSelected) 0F else 180F
        // Expanding animates 0 to 180 degrees and collapsing 180 to 0, pivoting on the view's
        // center; setFillAfter keeps the final angle after the 300 ms run.
        val end: Float = if (isSelected) 180F else 0F
        animation = RotateAnimation(
            expand, end,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        animation!!.setDuration(300L)
        animation.setFillAfter(true)
        expand_collapse = helper?.getView<ImageView>(R.id.iv_staging_expand_collapse)!!
        expand_collapse.startAnimation(animation)
    }

    /**
     * Converts dp to px, rounding half up: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    private fun dip2px(context: Context, dpValue: Int): Int {
        val scale: Float = context.getResources().getDisplayMetrics().density
        return (dpValue * scale + 0.5f).toInt()
    }
}
