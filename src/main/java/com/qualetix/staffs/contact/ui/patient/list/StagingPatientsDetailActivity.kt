/*
 * Shows the installment detail of one patient's service order, identified by the patientId extra.
 * initData reads the id, doBusiness asks the view model for the detail, and the observer on
 * mOrderInstallmentDetailBean passes each emitted bean to undapeViewData. That method fills in the
 * service name, order time, activation time and status, and up to three installment rows, each
 * with a coloured status.
 */
package com.qualetix.staffs.contact.ui.patient.list

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.patient.StaffeStagingPatientsDetailViewModel
import com.qualetix.staffs.core.bean.contact.patient.StaffeOrderInstallmentDetailBean
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.activity_staging_patients_detail.*

class StagingPatientsDetailActivity :
    BaseMvvmActivityV2<StaffeStagingPatientsDetailViewModel>() {

    lateinit var mPatientId: String

    override fun initData(bundle: Bundle?) {
        // Runs the router's field injection before the id is read from the bundle by hand.
        ARouter.getInstance().inject(this)
        // A null bundle and a missing key both give an empty id, which is still passed to
        // getOrderInstallmentDetailBean.
        mPatientId = bundle?.getString("patientId") ?: ""
    }

    override fun bindLayout(): Int {
        return R.layout.activity_staging_patients_detail
    }

    override fun doBusiness() {
        viewModel.getOrderInstallmentDetailBean(mPatientId)
    }

    override fun viewModelClass(): Class<StaffeStagingPatientsDetailViewModel> =
        StaffeStagingPatientsDetailViewModel::class.java

    override fun observeViewModel(viewModel: StaffeStagingPatientsDetailViewModel?) {
        viewModel?.apply {
            mOrderInstallmentDetailBean?.observe(this@StagingPatientsDetailActivity,
                Observer {
                    // Each emission rebinds every field, so a later bean overwrites the texts and
                    // colours set by an earlier one.
                    undapeViewData(it)
                })
        }
    }

    private fun undapeViewData(orderInstallmentDetailBean: StaffeOrderInstallmentDetailBean) {
        tv_staging_name.text = "服务名称：${orderInstallmentDetailBean.productName}"
        tv_staging_place_orderdate.text = "下单时间：${orderInstallmentDetailBean.orderTime}"
        // TextUtils.isEmpty covers both null and empty, so in those cases the label shows with
        // nothing after it rather than the word null from string interpolation.
        if (!TextUtils.isEmpty(orderInstallmentDetailBean.activeTime)) {
            tv_staging_activation_date.text = "激活时间：${orderInstallmentDetailBean.activeTime}"
        } else {
            tv_staging_activation_date.text = "激活时间："
        }
        tv_staging_service_status_value.text = orderInstallmentDetailBean.serverStatusDesc
        // Color.parseColor needs a colour string it can parse, such as #RRGGBB, and throws
        // IllegalArgumentException otherwise; the same holds for each row's statusColour below.
        tv_staging_service_status_value.setTextColor(Color.parseColor(orderInstallmentDetailBean.serverStatusColour))
        // Only indices 0 to 2 have rows in the layout. With five installments, the last two are
        // skipped. With one installment, rows two and three keep whatever text they already had.
        for (i in 0 until orderInstallmentDetailBean.installmentList.size) {
            when (i) {
                0 -> {
                    tv_staging_renewal_deadline_one.text = orderInstallmentDetailBean.installmentList[i].deadlineTime
                    tv_staging_amount_one.text = orderInstallmentDetailBean.installmentList[i].price
                    tv_staging_payment_status_one.text = orderInstallmentDetailBean.installmentList[i].statusDesc
                    tv_staging_payment_status_one.setTextColor(Color.parseColor(orderInstallmentDetailBean.installmentList[i].statusColour))
                }
                1 -> {
                    tv_staging_renewal_deadline_two.text = orderInstallmentDetailBean.installmentList[i].deadlineTime
                    tv_staging_amount_two.text = orderInstallmentDetailBean.installmentList[i].price
                    tv_staging_payment_status_two.text = orderInstallmentDetailBean.installmentList[i].statusDesc
                    tv_staging_payment_status_two.setTextColor(Color.parseColor(orderInstallmentDetailBean.installmentList[i].statusColour))
                }
                2 -> {
                    tv_staging_renewal_deadline_three.text = orderInstallmentDetailBean.installmentList[i].deadlineTime
                    tv_staging_amount_therr.text = orderInstallmentDetailBean.installmentList[i].price
                    tv_staging_payment_status_therr.text = orderInstallmentDetailBean.installmentList[i].statusDesc
                    tv_staging_payment_status_therr.setTextColor(Color.parseColor(orderInstallmentDetailBean.installmentList[i].statusColour))
                }
            }
        }
    }

}
