/*
 * Shows a read-only stage summary for the task id passed in the starting bundle. initData reads
 * the id, and doBusiness hands it to SummaryDetailVM and starts the request through the
 * LoadingPage. The activity observes mApiSummaryDetail, so each StageMissionSummaryBean it
 * delivers goes to updateSummaryUi. The LoadingPage wraps the scroll view as its content, and its
 * retry action repeats the same request using the id already stored in the view model.
 */
package com.qualetix.staffs.mission.ui.nurseservice.summarydetail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.viewmodel.SummaryDetailVM
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.StageMissionSummaryBean
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.PatientMasteryDegreeLayout
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.noober.background.view.BLTextView

/**
 * @description 阶段小结详情
 *
 */
class SummaryDetailActivity : BaseMvvmActivityV2<SummaryDetailVM>() {

    /**
     * Stays at its default when the bundle is null or has no summaryTaskId key.
     */
    private var summaryTaskId = ""

    override fun bindLayout(): Int {
        return R.layout.activity_summary_detail
    }

    override fun initData(bundle: Bundle?) {
        bundle?.let { summaryTaskId = it.getString("summaryTaskId", "") }
    }

    override fun doBusiness() {
        // The id is assigned before the request starts, so it is already in place when
        // getSummaryDetail runs.
        getViewModel().mSummaryTaskId = summaryTaskId
        getViewModel().getSummaryDetail(findViewById(R.id.loading_page))
    }

    override fun viewModelClass(): Class<SummaryDetailVM> = SummaryDetailVM::class.java

    override fun observeViewModel(viewModel: SummaryDetailVM?) {
        // Each new value, including one that follows a retry, redraws the summary through
        // updateSummaryUi.
        viewModel?.mApiSummaryDetail?.observe(this, Observer { updateSummaryUi(it) })
    }

    override fun initViews() {
        super.initViews()
        findViewById<LoadingPage>(R.id.loading_page).setContentView(findViewById<ScrollView>(R.id.sv_content))
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                getViewModel().getSummaryDetail(findViewById(R.id.loading_page))
            }
        })
    }

    private fun updateSummaryUi(bean: StageMissionSummaryBean) {
        findViewById<PatientMasteryDegreeLayout>(R.id.pmd).setData(bean)
        // Only the first summary task is shown; a null or empty list shows nothing.
        bean.summaryTask?.firstOrNull()?.let {
            findViewById<TextView>(R.id.tv_schedule).text = "当前阶段：${it.stageDesc}"
            findViewById<BLTextView>(R.id.tv_nurse_evaluate).text = it.nurseRemark
            findViewById<TextView>(R.id.tv_nurse_evaluate_date).text = it.finishedTime

            // The patient views are filled only when isPatientConfirmed is exactly 1. Any other
            // value, such as 0, goes to the else branch and hides the whole patient section.
            if (it.isPatientConfirmed == 1) {
                findViewById<TextView>(R.id.tv_patient_evaluate_date).text = it.evaluatedTime
                // Within a confirmed summary, the evaluation row is shown only when
                // patientEvaluation is non-empty.
                findViewById<Group>(R.id.group_patient_evaluate).visibility =
                    if (it.patientEvaluation.isNullOrEmpty()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_patient_evaluate).text = it.patientEvaluationDesc
                // Codes "1" and "2" pick the good and the normal icon and text color. Every other
                // value, including null, falls through to the bad icon, so "3" also shows the bad
                // icon.
                when (it.patientEvaluation) {
                    "1" -> {
                        findViewById<ImageView>(R.id.iv_patient_evaluate).setImageResource(R.mipmap.ic_evaluate_good)
                        findViewById<TextView>(R.id.tv_patient_evaluate).setTextColor(ColorUtils.parseColor("#00C88C"))
                    }
                    "2" -> {
                        findViewById<ImageView>(R.id.iv_patient_evaluate).setImageResource(R.mipmap.ic_evaluate_normal)
                        findViewById<TextView>(R.id.tv_patient_evaluate).setTextColor(ColorUtils.parseColor("#FFB82C"))
                    }
                    else -> {
                        findViewById<ImageView>(R.id.iv_patient_evaluate).setImageResource(R.mipmap.ic_evaluate_bad)
                        findViewById<TextView>(R.id.tv_patient_evaluate).setTextColor(ColorUtils.parseColor("#FC5D64"))
                    }
                }
            } else {
                findViewById<Group>(R.id.group_patient_evaluate_all).visibility = View.GONE
            }
        }


    }
}
