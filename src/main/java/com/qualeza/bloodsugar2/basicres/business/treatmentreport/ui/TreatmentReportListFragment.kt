/*
 * Shows a paged list of one patient's treatment reports and opens a report when a row is tapped.
 * The patient id comes from the arguments bundle and is handed to the view model in
 * doLazyBusiness. First load, pull-to-refresh and load more each call getList with their own type
 * plus loading_page and srl, so the view model can drive those widgets. Pages return through three
 * LiveData: first load and refresh replace the rows, load more appends them, and each delivery
 * advances the page counter used by the next request.
 */
package com.qualeza.bloodsugar2.basicres.business.treatmentreport.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.TreatmentReportService
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.adapter.TreatmentReportListAdapter
import com.qualeza.bloodsugar2.basicres.business.treatmentreport.vm.TreatmentReportListVM
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import kotlinx.android.synthetic.main.fragment_treatment_report_list.*

class TreatmentReportListFragment : BaseLazyMvvmFragmentV2<TreatmentReportListVM>() {

    private lateinit var mAdapter: TreatmentReportListAdapter
    // Stays empty when the bundle is null or lacks "patientId".
    private var mPatientId = ""

    override fun observeViewModel(viewModel: TreatmentReportListVM?) {
        //第一次加载
        viewModel?.mApiFirstLoad?.observe(this@TreatmentReportListFragment) {
            it?.let { mAdapter.replaceData(it) }
            // Advancing after each delivered page makes the next request ask for the following
            // one; firstLoadList sets 1 beforehand, so after a first load the counter is 2.
            viewModel.mPageNum += 1
        }
        // 刷新
        viewModel?.mApiRefresh?.observe(this@TreatmentReportListFragment) {
            it?.let { mAdapter.replaceData(it) }
            viewModel.mPageNum += 1
        }
        // 加载更多
        viewModel?.mApiLoadmore?.observe(this@TreatmentReportListFragment) {
            // Appends rather than replaces, so rows from earlier pages stay.
            it?.let { mAdapter.addData(it) }
            viewModel.mPageNum += 1
        }
    }

    override fun initData(bundle: Bundle?) {
        mPatientId = bundle?.getString("patientId") ?: ""
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_treatment_report_list
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
    }

    private fun setAdapter() {
        // Gives srl to loading_page as its content, so the loading page can switch between the
        // list and the loading or error states the view model sets.
        loading_page.setContentView(srl)
        recv.run {
            layoutManager = LinearLayoutManager(activity)
            // mAdapter is lateinit, so this must run before initEvent or any observer touches it.
            mAdapter = TreatmentReportListAdapter()
            adapter = mAdapter
        }
    }

    override fun viewModelClass(): Class<TreatmentReportListVM> = TreatmentReportListVM::class.java

    override fun doLazyBusiness() {
        // Must precede firstLoadList because getList reads mPatientId when it builds the request.
        currentViewModel.mPatientId = mPatientId
        firstLoadList()
    }

    override fun initEvent() {
        super.initEvent()
        loading_page.setRetryAction {
            firstLoadList()
        }
        srl.setOnRefreshListener {
            refreshList()
        }
        // A row with an empty summaryId only shows a toast; otherwise the report service is looked
        // up by its route and opened with the row's summaryId and type.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(mAdapter.data[position].summaryId)) {
                ToastUtils.showToast("数据异常")
                return@setOnItemClickListener
            }
            val navigation = ARouter.getInstance()
                .build("/TreatmentReport/TreatmentReportServiceImpl")
                .navigation() as TreatmentReportService
            navigation.openReport(mAdapter.data[position].summaryId, mAdapter.data[position].type)
        }

    }

    private fun firstLoadList() {
        // Restarting at page 1 means type 1 shows the full-page loading state and replaces any
        // rows.
        currentViewModel.mPageNum = 1
        currentViewModel.getList(1, loading_page, srl)
    }

    fun refreshList() {
        // Refresh also restarts at page 1 and its result replaces the rows instead of appending.
        currentViewModel.mPageNum = 1
        currentViewModel.getList(2, loading_page, srl)
    }

    fun loadMore() {
        // mPageNum is not reset here, so this asks for the page after the last delivered one, e.g.
        // page 3 after a first load and one load more.
        currentViewModel.getList(3, loading_page, srl)
    }
}
