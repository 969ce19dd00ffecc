/*
 * Shows a pull-to-refresh, pageable list of reports for the patient named by the "patientId"
 * bundle argument, and sends each row's buttons to web report pages or to a send confirmation. The
 * view model does the loading: the fragment passes a mode (1 first load, 2 refresh, 3 load more)
 * and observes a separate LiveData for each mode, replacing or appending adapter rows. After every
 * result the last row's createTime is written back into the view model's mLastTime. First load and
 * refresh clear mLastTime, while load more keeps it. mAdapter must be assigned in initView before
 * initEvent attaches its listeners, and the patient id must reach the view model before the first
 * load.
 */
package com.qualetix.staffs.mission.ui.bsreport.patient

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.util.UserSession
import com.qualetix.staffs.core.bean.mission.BsReportListForPatientBean
import com.qualetix.staffs.core.util.ProtocolUrls
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.BsReportForPatientAdapter
import com.qualetix.staffs.mission.vm.BsReportForPatientVM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BsReportListForPatientFragment : BaseLazyMvvmFragmentV2<BsReportForPatientVM>() {
    /**
     * lateinit, so reading it before setAdapter runs throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: BsReportForPatientAdapter
    /**
     * Stays "" when there is no bundle or no "patientId" key, and that empty value is then passed
     * to the view model and into every report URL.
     */
    var mPatientId = ""


    override fun bindLayout(): Int {
        return R.layout.fragment_bs_report_list_for_patient
    }

    override fun initData(bundle: Bundle?) {
        // Needed for onEventRefresh to receive the report page's refresh event.
        setUseEventBus(true)
        toggleLoading(true)
        bundle?.let {
            // The default argument makes a missing key give "" rather than null.
            mPatientId = it.getString("patientId", "")
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
    }

    private fun setAdapter() {
        // The same LoadingPage and SmartRefreshLayout instances are passed to every
        // getBsReportPatientList call below.
        requireView().findViewById<LoadingPage>(R.id.loading_page).setContentView(requireView().findViewById<SmartRefreshLayout>(R.id.srl))
        requireView().findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(activity)
        mAdapter = BsReportForPatientAdapter()
        requireView().findViewById<RecyclerView>(R.id.recv).adapter = mAdapter
    }

    override fun doLazyBusiness() {
        // This must run before firstLoadList, or the first request goes out without this patient's
        // id.
        currentViewModel().mPatientId = mPatientId
        firstLoadList()
    }

    override fun viewModelClass(): Class<BsReportForPatientVM> {
        return BsReportForPatientVM::class.java
    }

    override fun initEvent() {
        super.initEvent()
        // A retry repeats the first load, so it also clears mLastTime and starts from the top.
        requireView().findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.srl)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadMore()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refreshList()
                }
            })
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {

                // Built once per click and shared by every branch, so each page receives the same
                // reportId, patientId and from=complete values, appended directly to the module
                // URL.
                val params = UrlParamBuilder.newInstance()
                    .put("reportId", (mAdapter.data[position] as BsReportListForPatientBean).id)
                    .put("patientId", mPatientId)
                    .put("from", "complete").toQueryString()
                // Button one depends on three flags. Completed and sent opens a view page.
                // Completed and unsent opens a view page for "21" packages, otherwise the
                // quarterly edit page. Incomplete opens the sugarControlReport_edit page for "21"
                // packages, otherwise the quarterly edit page. For example, packageTypeId "2103"
                // with completed "1" and sent "0" opens sugarControlReport titled 控糖报告详情.
                if (view.id == R.id.tv_operate_btn_one) {
                    if ((mAdapter.data[position] as BsReportListForPatientBean).isCompletedData() == "1") {
                        if ((mAdapter.data[position] as BsReportListForPatientBean?)?.isSended() == "1") {
                            // 已完成已发送
                            if ((mAdapter.data[position] as BsReportListForPatientBean).packageTypeId.startsWith("21")) {
                                val url = ProtocolUrls.formatModuleUrl(
                                    UserSession.getRoleType(),
                                    "/modules/%s.html#/sugarControlReport"
                                )
                                ARouter.getInstance()
                                    .build("/StaffsMission/WVBsReportActivity")
                                    .withString("url", url + params)
                                    .withString("title", "控糖报告详情").navigation()
                            } else {
                                val url = ProtocolUrls.formatModuleUrl(
                                    UserSession.getRoleType(),
                                    "/modules/%s.html#/quarterlyCugarControlRepor"
                                )
                                ARouter.getInstance()
                                    .build("/StaffsMission/WVBsReportActivity")
                                    .withString("url", url + params)
                                    .withString("title", "报告详情").navigation()
                            }
                        } else {
                            // 已完成未发送
                            if ((mAdapter.data[position] as BsReportListForPatientBean).packageTypeId.startsWith("21")) {
                                val url = ProtocolUrls.formatModuleUrl(
                                    UserSession.getRoleType(),
                                    "/modules/%s.html#/sugarControlReport"
                                )
                                ARouter.getInstance()
                                    .build("/StaffsMission/WVBsReportActivity")
                                    .withString("url", url + params)
                                    .withString("title", "控糖报告详情").navigation()
                            } else {
                                editBsReport(params)
                            }
                        }
                    } else {
                        // 未完成
                        if ((mAdapter.data[position] as BsReportListForPatientBean).packageTypeId.startsWith("21")) {
                            val url = ProtocolUrls.formatModuleUrl(
                                UserSession.getRoleType(),
                                "/modules/%s.html#/sugarControlReport_edit"
                            )
                            ARouter.getInstance()
                                .build("/StaffsMission/WVBsReportActivity")
                                .withString("url", url + params)
                                .withString("title", "控糖报告详情").navigation()
                        } else {
                            editBsReport(params)
                        }
                    }
                } else {
                    // Button two edits a report that is already sent and asks to send one that is
                    // not. Clicks on any other child view do nothing.
                    if (view.id == R.id.tv_operate_btn_two) {
                        if ((mAdapter.data[position] as BsReportListForPatientBean?)?.isSended() == "1") {
                            editBsReport(params)
                        } else {
                            sendBsReport((mAdapter.data[position] as BsReportListForPatientBean).id)

                        }
                    }
                }
            }
        })
    }

    /**
     * Every non-"21" edit path ends here, so all of them share one quarterly edit page and one
     * title.
     */
    private fun editBsReport(param: String?) {

        val url = ProtocolUrls.formatModuleUrl(
            UserSession.getRoleType(),
            "/modules/%s.html#/quarterlyCugarControlRepor_edit"
        )
        ARouter.getInstance()
            .build("/StaffsMission/WVBsReportActivity")
            .withString("url", url + param)
            .withString("title", "填写控糖报告").navigation()

    }


    /**
     * Nothing is sent until the user confirms, and a null id is skipped silently. The result comes
     * back through mApiReportSend, which shows a toast and refreshes the list.
     */
    private fun sendBsReport(id: String?) {
        ConfirmPopups.showMessage("是否确认将当前患者的季度控糖报告发送至患者本人及主管医生？",
            object : ConfirmXPopDialog.ConfirmDialogCallback {
                override fun onConfirm(idx: Int) {
                    id?.let {
                        // Any other value of idx is ignored, and cancelling leaves the list
                        // untouched.
                        currentViewModel()?.sendReport(it)

                    }
                }

                override fun onCancel(idx: Int) {

                }
            }
        )
    }


    /**
     * Mode 1. Clearing mLastTime first means the request starts from the newest report, not from
     * the last loaded row.
     */
    private fun firstLoadList() {

        currentViewModel().mLastTime = ""
        currentViewModel().getBsReportPatientList(
            1, requireView().findViewById(R.id.loading_page),
            requireView().findViewById(R.id.srl)
        )
    }

    /**
     * Mode 2. It also clears the cursor, and it is the reload used after a send and after a
     * matching RefreshEvent.
     */
    fun refreshList() {

        currentViewModel().mLastTime = ""
        currentViewModel().getBsReportPatientList(
            2, requireView().findViewById(R.id.loading_page),
            requireView().findViewById(R.id.srl)
        )
    }

    /**
     * Mode 3. mLastTime is left as the createTime of the current last row, which the observers set
     * after the previous load.
     */
    fun loadMore() {
        currentViewModel().getBsReportPatientList(
            3, requireView().findViewById(R.id.loading_page),
            requireView().findViewById(R.id.srl)
        )
    }


    override fun observeViewModel(viewModel: BsReportForPatientVM?) {
        // Observers are tied to the fragment's own lifecycle, so emissions arrive only while it is
        // active.
        viewModel?.mApiFirstLoad?.observe(this, Observer {
            it?.let {
                // A null list leaves the current rows in place, but mLastTime is still recomputed
                // from them.
                mAdapter.replaceData(it)
            }
            if (mAdapter.data.isNotEmpty()) {
                // With rows whose createTime values are A, B and C, mLastTime becomes C. An empty
                // adapter leaves mLastTime unchanged.
                viewModel.mLastTime = (mAdapter.data[mAdapter.data.size - 1] as BsReportListForPatientBean).createTime
            }
        })

        viewModel?.mApiRefresh?.observe(this, Observer {
            it?.let {
                mAdapter.replaceData(it)
            }
            if (mAdapter.data.isNotEmpty()) {
                viewModel.mLastTime = (mAdapter.data[mAdapter.data.size - 1] as BsReportListForPatientBean).createTime
            }
        })

        viewModel?.mApiLoadmore?.observe(this, Observer {
            it?.let {
                // Appends rows rather than replacing them, so the last row, and with it mLastTime,
                // moves to the end of the new page.
                mAdapter.addData(it)
            }
            if (mAdapter.data.isNotEmpty()) {
                viewModel.mLastTime = (mAdapter.data[mAdapter.data.size - 1] as BsReportListForPatientBean).createTime
            }
        })
        // 发送报告
        viewModel?.mApiReportSend?.observe(this, Observer {
            // Every emission on this LiveData, whatever its value, shows the toast and reloads the
            // list from the start.
            it.let {
                // 刷新报告列表
                ToastUtils.show("操作成功")
                refreshList()
            }
        })

    }

    /**
     * This runs on the main thread because refreshList looks up views. Registration depends on
     * setUseEventBus(true) in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        // A null type is treated as empty, so only events tagged "bsReportForPatient" reload the
        // list.
        if ((event.type ?: "") == "bsReportForPatient") {
            refreshList()
        }
    }
}
