/*
 * Shows a stage summary that the nurse has not yet written up and lets them submit one. The task
 * id goes from the bundle into SummaryDetailVM, and mApiSummaryDetail feeds updateSummaryUi, which
 * here fills only the mastery layout and the stage text. A text watcher on the summary field keeps
 * canSubmit and the button background in step with the trimmed input. A click while canSubmit is
 * true opens a confirmation popup, and confirming it calls evaluate. When mApiEvaluate emits, the
 * activity posts a refresh event, shows a toast and closes.
 */
package com.qualetix.staffs.mission.ui.nurseservice.summarydetail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.viewmodel.SummaryDetailVM
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.StageMissionSummaryBean
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.PatientMasteryDegreeLayout
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.DensityUtils
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLEditText
import com.noober.background.view.BLTextView
import org.greenrobot.eventbus.EventBus

/**
 * @description 阶段小结详情
 *
 */
class SummaryDetailUnEvaluateActivity : BaseMvvmActivityV2<SummaryDetailVM>() {

    private var summaryTaskId = ""
    /**
     * False until the summary field holds non-blank text, so clicks on the submit button are
     * ignored before any typing.
     */
    private var canSubmit = false

    override fun bindLayout(): Int {
        return R.layout.activity_summary_detail_un_evaluate
    }

    override fun initData(bundle: Bundle?) {
        bundle?.let { summaryTaskId = it.getString("summaryTaskId", "") }
    }

    override fun doBusiness() {
        getViewModel().mSummaryTaskId = summaryTaskId
        getViewModel().getSummaryDetail(findViewById(R.id.loading_page))
    }

    override fun viewModelClass(): Class<SummaryDetailVM> = SummaryDetailVM::class.java

    override fun observeViewModel(viewModel: SummaryDetailVM?) {
        viewModel?.mApiSummaryDetail?.observe(this, Observer { updateSummaryUi(it) })

        viewModel?.mApiEvaluate?.observe(this, Observer {
            // Posted with type "ServiceRemindDetail" before the toast and finish, on every value
            // mApiEvaluate delivers.
            AppEvent.RefreshEvent().apply {
                this.type = "ServiceRemindDetail"
            }.let {
                EventBus.getDefault().post(it)
            }

            ToastUtils.showShort("操作成功！")
            finish()
        })
    }


    override fun initViews() {
        super.initViews()
        findViewById<LoadingPage>(R.id.loading_page).setContentView(findViewById<NestedScrollView>(R.id.sv_content))
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                getViewModel().getSummaryDetail(findViewById(R.id.loading_page))
            }
        })
        findViewById<BLEditText>(R.id.et_nurse_summary)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Because the text is trimmed, input made only of spaces counts as empty: "
                    // " becomes "" and disables submit.
                    updateSubmitState(s.toString().trim())
                }
            })

        findViewById<BLTextView>(R.id.tv_submit).setOnClickListener {
            // The confirmation popup appears only when canSubmit is true; otherwise the click has
            // no effect.
            if (canSubmit) {
                ConfirmPopups.showMessage(
                    "是否确认提交当前阶段小结报告？提交后患者及医生均可收到。",
                    object : ConfirmXPopDialog.ConfirmDialogCallback {
                        override fun onConfirm(tag: Int) {
                            // Sends the field's current text as entered, without the trimming used
                            // for the enable check.
                            getViewModel().evaluate(
                                findViewById<BLEditText>(R.id.et_nurse_summary).text.toString()
                            )
                        }

                        override fun onCancel(tag: Int) {}
                    })
            }
        }
    }

    /**
     *  更新提交按钮状态
     */
    private fun updateSubmitState(content: String?) {
        // Starts from a fixed light color and switches to R.color.main only for non-empty content.
        var bgColor = ColorUtils.parseColor("#7FE4C6")
        if (content.isNullOrEmpty()) {
            canSubmit = false
        } else {
            canSubmit = true
            bgColor = ColorUtils.getColor(R.color.main)
        }

        // A new drawable with 3dp corners is built on every text change. Assigning background
        // replaces the whole drawable, so the corner radius has to be set again each time.
        DrawableCreator.Builder()
            .setSolidColor(bgColor)
            .setCornersRadius(DensityUtils.dpToPx(3f).toFloat())
            .build()
            .let {
                findViewById<BLTextView>(R.id.tv_submit).background = it
            }
    }


    private fun updateSummaryUi(bean: StageMissionSummaryBean) {
        findViewById<PatientMasteryDegreeLayout>(R.id.pmd).setData(bean)
        // Only the stage of the first summary task is shown here; a null or empty list leaves it
        // unset.
        bean.summaryTask?.firstOrNull()?.let {
            findViewById<TextView>(R.id.tv_schedule).text = "当前阶段：${it.stageDesc}"
        }
    }
}
