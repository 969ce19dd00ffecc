/*
 * Lists the nurse plan items for one follow-up number and lets staff mark an item finished.
 * initData reads the number from the launch bundle, initView builds the adapter, and initEvent
 * attaches retry, pull-to-refresh and item listeners to it. doBusiness then hands the number to
 * the shared view model and starts the first load. After a status change succeeds, the list
 * reloads and a RefreshEvent is posted on EventBus for the mission list screen.
 */
package com.qualetix.staffs.discover.ui.doctormission.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualetix.staffs.core.bean.discover.NursePlanExecuteListBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.ui.doctormission.adapter.NursePlanExecuteAdapter
import com.qualetix.staffs.discover.ui.doctormission.vm.DoctorMissionVM as DoctorMissionViewModel
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

class NursePlanExecuteActivity : BaseMvvmActivityV2<DoctorMissionViewModel>() {

    private lateinit var adapter: NursePlanExecuteAdapter
    /**
     * Assigned only when initData gets a non-null bundle, with an empty string if the "followupNo"
     * key is absent. Without a bundle, reading it in doBusiness throws.
     */
    private lateinit var followUpNo: String

    override fun initData(bundle: Bundle?) {
        bundle?.apply {
            followUpNo = getString("followupNo", "")
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_nurse_plan_execute_list
    }

    /**
     * setupRecycler runs before super.initView, so the adapter exists before initEvent registers
     * its child click listener on it.
     */
    override fun initView(bundle: Bundle?, view: View?) {
        setupRecycler()
        super.initView(bundle, view)
    }

    private fun setupRecycler() {
        // Gives the refresh layout to LoadingPage as its content view.
        findViewById<LoadingPage>(R.id.loading_page).setContentView(findViewById<SmartRefreshLayout>(R.id.srl))
        findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(this)
        // Pull-to-refresh only, with no paging; every load replaces the whole list.
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)
        adapter = NursePlanExecuteAdapter()
        findViewById<RecyclerView>(R.id.recv).adapter = adapter
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object :
            LoadingPage.RetryListener {
            override fun onRetry() {
                // Retry and the initial load pass 1, while pull-to-refresh passes 2. The loading
                // page and refresh layout are handed over so the view model can drive their
                // states.
                viewModel.getNursePlanExecuteList(
                    1,
                    findViewById(R.id.loading_page),
                    findViewById(R.id.srl)
                )
            }

        })
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            viewModel.getNursePlanExecuteList(
                2,
                findViewById(R.id.loading_page),
                findViewById(R.id.srl)
            )
        }
        // Only the tv_mark_finish child is handled. A missing item or a null id sends no request.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_mark_finish -> {
                    adapter?.let {
                        (it.getItem(position) as NursePlanExecuteListBean?)?.id?.let { id ->
                            viewModel.setNursePlanStatus(id)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun doBusiness() {
        // The view model reads the follow-up number from this field, so it must be set before the
        // first getNursePlanExecuteList call.
        viewModel.mFollowUpNo = followUpNo
        viewModel.getNursePlanExecuteList(
            1,
            findViewById(R.id.loading_page),
            findViewById(R.id.srl)
        )
    }

    override fun viewModelClass(): Class<DoctorMissionViewModel> {
        return DoctorMissionViewModel::class.java
    }

    override fun observeViewModel(b: DoctorMissionViewModel?) {
        // A null emission leaves the current rows in place, and a non-null list replaces them all.
        b?.mApiNursePlanExecute?.observe(this) {
            if (it != null) {
                adapter.replaceData(it)
            }
        }
        // Runs on every emission of mApiSetPlanStatus without looking at its value. It shows a
        // toast, reloads with mode 1, then tags the broadcast event "DoctorMissionListActivity" so
        // that only listeners checking that tag react.
        b?.mApiSetPlanStatus?.observe(this) {
            ToastUtils.showShort("操作成功")
            b.getNursePlanExecuteList(
                1, findViewById(R.id.loading_page),
                findViewById(R.id.srl)
            )
            EventBus.getDefault().post(AppEvent.RefreshEvent().also {
                it.tag = "DoctorMissionListActivity"
            })
        }
    }
}
