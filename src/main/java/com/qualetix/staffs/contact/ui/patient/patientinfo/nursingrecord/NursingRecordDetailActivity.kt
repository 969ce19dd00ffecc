/*
 * Shows one nursing record. doBusiness asks the view model to load the record by id, using the
 * loading page to show progress and failures, and the record LiveData feeds setDataForUI to fill
 * the text fields. The patient header is hidden when no patientId was passed, and tapping the
 * measurement section opens the patient info screen through ARouter. Retry repeats the same load
 * with the same id.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo.nursingrecord

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.vm.patient.NursingRecordVM
import com.qualetix.staffs.core.bean.mission.NursingRecordBean
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

class NursingRecordDetailActivity : BaseMvvmActivityV2<NursingRecordVM>() {

    private var recordId: String = ""
    private var patientId: String = ""

    /**
     * Reads the ids from the bundle argument rather than the intent, and when the bundle is null
     * both ids stay empty.
     */
    override fun initData(bundle: Bundle?) {
        bundle?.let {
            recordId = it.getString("id", "")
            patientId = it.getString("patientId", "")
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_nursing_record
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        // The header is shown only when a patientId was passed, so the record can be opened with
        // or without a patient context.
        findViewById<LinearLayout>(R.id.ll_header).visibility = if (TextUtils.isEmpty(patientId)) View.GONE else View.VISIBLE
    }

    override fun doBusiness() {
        viewModel.getNursingRecord(findViewById(R.id.loading_page), recordId)
    }

    override fun viewModelClass(): Class<NursingRecordVM> {
        return NursingRecordVM::class.java
    }

    override fun observeViewModel(viewModel: NursingRecordVM?) {
        // The view model argument is nullable, and if it is null nothing is observed and the
        // fields are never filled.
        viewModel?.mApiNursingRecord?.observe(this, Observer {
            setDataForUI(it)
        })
    }

    override fun initEvent() {
        super.initEvent()
        // Hands ll_content to the loading page, and the retry action reloads using the same
        // recordId.
        findViewById<LoadingPage>(R.id.loading_page).setContentView(findViewById(R.id.ll_content))
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener{
            override fun onRetry() {
                viewModel.getNursingRecord(findViewById(R.id.loading_page), recordId)
            }
        })

        // Passes the patientId received at launch, not a value taken from the loaded record.
        findViewById<ConstraintLayout>(R.id.cl_measure).setOnClickListener {
            ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                .withString("patientId", patientId)
                .navigation()
        }
    }

    private fun setDataForUI(nursingRecordBean: NursingRecordBean?) {
        // Falls back to nickName when patientName is null or empty, and with a null bean every
        // field receives null.
        findViewById<TextView>(R.id.tv_patient_name).text = if (!TextUtils.isEmpty(nursingRecordBean?.patientName))
            nursingRecordBean?.patientName else nursingRecordBean?.nickName
        findViewById<TextView>(R.id.tv_measure_subtitle).text = nursingRecordBean?.schemeName
        findViewById<TextView>(R.id.tv_measure_remark).text = nursingRecordBean?.schemeRemark
        findViewById<TextView>(R.id.tv_last_measure_date_value).text = nursingRecordBean?.lastTestTime
        findViewById<TextView>(R.id.tv_last_measure_date_follow_plan_value).text = nursingRecordBean?.lastFollowAdviceTestTime
        findViewById<TextView>(R.id.tv_no_measure_times_value).text = nursingRecordBean?.notFollowAdviceCount
        findViewById<TextView>(R.id.tv_handle_man_value).text = nursingRecordBean?.handlerStaffName
        findViewById<TextView>(R.id.tv_handle_result_value).text = nursingRecordBean?.statusStr
        findViewById<TextView>(R.id.tv_handle_date_value).text = nursingRecordBean?.handlerTime
        findViewById<TextView>(R.id.tv_remark_value).text = nursingRecordBean?.remark
    }

}
