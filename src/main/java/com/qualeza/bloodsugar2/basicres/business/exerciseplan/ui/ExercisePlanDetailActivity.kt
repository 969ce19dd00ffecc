/*
 * Shows one exercise plan for a patient, either the current plan or an archived one picked by
 * historyId. initData reads patientId, historyId and isFromHistory from the launch bundle, and
 * doBusiness copies the two ids into ExercisePlanDetailVM before it starts the load, so the bundle
 * has to be read first. The view model moves the LoadingPage between its states and posts the bean
 * to exercisePlan, and the observer here fills the list adapter and the creator line from it. The
 * title bar's right-hand action opens the history list for the same patient.
 */
package com.qualeza.bloodsugar2.basicres.business.exerciseplan.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.adapter.ExercisePlanDetailAdapter
import com.qualeza.bloodsugar2.basicres.bean.exerciseplan.ExercisePlanBean
import com.qualeza.bloodsugar2.basicres.business.exerciseplan.vm.ExercisePlanDetailVM
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

class ExercisePlanDetailActivity : BaseMvvmActivityV2<ExercisePlanDetailVM>() {

    /**
     * Sent to the view model and also to the history list route on the title bar click.
     */
    private var patientId: String = ""
    /**
     * When non-empty, the view model loads this archived plan rather than the patient's current
     * one.
     */
    private var historyId: String = ""
    private var isFromHistory: Boolean = false
    private lateinit var adapter: ExercisePlanDetailAdapter

    override fun bindLayout(): Int = R.layout.activity_exercise_plan_detail

    override fun initData(bundle: Bundle?) {
        // A null bundle falls back to the same defaults as a missing key.
        patientId = bundle?.getString("patientId", "") ?: ""
        historyId = bundle?.getString("historyId", "") ?: ""
        isFromHistory = bundle?.getBoolean("isFromHistory", false) ?: false
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        observeToast()
        // When opened from the history list, only the right-hand text is blanked, and the click
        // listener set in initEvent stays attached.
        if (isFromHistory) {
            findViewById<TitleBar>(R.id.titlebar).setRightText("")
        }
    }

    private fun observeToast() {
        val recv = findViewById<RecyclerView>(R.id.recv)
        // The RecyclerView is the loading page's content, so the showContent and showError calls
        // in the view model switch this list in and out.
        findViewById<LoadingPage>(R.id.loading_page).setContentView(recv)

        recv.layoutManager = LinearLayoutManager(this)
        // adapter is lateinit and must be created here, before showPlan calls replaceData.
        adapter = ExercisePlanDetailAdapter()
        recv.adapter = adapter
    }

    override fun doBusiness() {
        // Both ids must be in place before loadExercisePlan, because the view model reads
        // historyId at call time to pick the endpoint.
        getViewModel()?.patientId = this.patientId
        getViewModel()?.historyId = this.historyId
        getViewModel()?.loadExercisePlan(findViewById(R.id.loading_page))
    }

    override fun viewModelClass(): Class<ExercisePlanDetailVM> = ExercisePlanDetailVM::class.java

    override fun initEvent() {
        super.initEvent()

        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                // Retry reuses the ids already stored in the view model, so it fetches the same
                // plan again.
                getViewModel()?.loadExercisePlan(findViewById(R.id.loading_page))
            }
        })
        findViewById<TitleBar>(R.id.titlebar).setRightClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                ARouter.getInstance()
                    .build("/BaseCore/ExercisePlanHistoryListActivity")
                    .withString("patientId", patientId)
                    .navigation()
            }
        })
    }

    override fun observeViewModel(viewModel: ExercisePlanDetailVM?) {
        viewModel?.exercisePlan?.observe(this, object : Observer<ExercisePlanBean> {
            override fun onChanged(t: ExercisePlanBean) {
                showPlan(t)
            }

            private fun showPlan(bean: ExercisePlanBean) {
                // If plans is null, nothing is updated: both the list and the creator row keep
                // what they showed before.
                bean.plans?.let {
                    adapter.replaceData(it)

                    // The row is hidden only when both fields are empty. If only one is present,
                    // the other becomes an empty string, so a time "T" with no name shows "T   "
                    // followed by the label.
                    if (bean.updateStaffName.isNullOrEmpty() && bean.updatedTime.isNullOrEmpty()){
                        findViewById<LinearLayout>(R.id.ll_create_date).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_create_date).visibility = View.VISIBLE
                        // isCreate() equal to 1 picks the first label, and any other value picks
                        // the second.
                        val operation = if (bean.isCreate() == 1) "创建" else "更新"
                        findViewById<TextView>(R.id.tv_creator).text =
                            bean.updatedTime.orEmpty() + "  " + bean.updateStaffName.orEmpty() + " " + operation
                    }
                }
            }

        })
    }

}
