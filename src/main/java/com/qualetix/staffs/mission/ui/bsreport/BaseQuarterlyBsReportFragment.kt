/*
 * Shows a paged list of quarterly report rows in a pull-to-refresh layout and sends taps on each
 * row to web report pages, a send confirmation or the patient profile. The first load runs from
 * the lazy hook; after that, refresh and load-more gestures and the retry action call
 * getSubsequentVisitList on QuarterlyBsReportVM, passing the loading page and refresh layout. The
 * view model answers through LiveData, and observeViewModel feeds each answer into the adapter.
 * mLastTime on the view model is shared state: it is reset to the current date before a first load
 * or refresh, then moved to the last row's createTime after each result. Subclasses set the view
 * model's filter fields through setRequestParam.
 */
package com.qualetix.staffs.mission.ui.bsreport

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.util.UserSession
import com.qualetix.staffs.core.bean.mission.QuarterlyBsReportListBean
import com.qualetix.staffs.core.util.ProtocolUrls
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.QuarterlyBsReportAdapter
import com.qualetix.staffs.mission.vm.QuarterlyBsReportVM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.DateUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

open class BaseQuarterlyBsReportFragment : BaseLazyMvvmFragmentV2<QuarterlyBsReportVM>() {
    override fun viewModelClass(): Class<QuarterlyBsReportVM> = QuarterlyBsReportVM::class.java

    /**
     * Assigned in setAdapter during initView; initEvent and every observer read it and throw if it
     * is still unassigned.
     */
    lateinit var mAdapter: QuarterlyBsReportAdapter

    /**
     * Runs the first page load from the base class's lazy hook.
     */
    override fun doLazyBusiness() {
        firstLoadList()
    }

    override fun initData(bundle: Bundle?) {
        // Turns on EventBus use in the base class, which onEventRefresh relies on to receive
        // RefreshEvent posts.
        setUseEventBus(true)
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_quarterly_bs_report
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // setAdapter comes first because initEvent attaches its click listener to the adapter
        // created there.
        setAdapter()
        setRequestParam()
    }

    private fun setAdapter() {
        // The refresh layout becomes the LoadingPage's content view, and both views are passed to
        // every list request.
        requireView().findViewById<LoadingPage>(R.id.loading_page).setContentView(requireView().findViewById(R.id.srl))
        requireView().findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(activity)
        mAdapter = QuarterlyBsReportAdapter()
        requireView().findViewById<RecyclerView>(R.id.recv).adapter = mAdapter
    }

    override fun initEvent() {
        // Retry repeats a full first load, so mLastTime is reset to the current date rather than
        // continuing from the last row.
        requireView().findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
               refreshList()
            }
        })
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The reportId query string is built once and appended to whichever report URL the
                // tapped view leads to.
                val query = UrlParamBuilder.newInstance()
                        .put("reportId", (mAdapter.data.get(position) as QuarterlyBsReportListBean).reportId)
                        .toQueryString()
                // First button, worked through: with isCompletedData "1", isSended "0" and
                // packageTypeId "21", the read-only sugarControlReport page opens. The same values
                // with another type open the quarterly edit page. A sent type-21 report opens
                // sugarControlReport, and a sent report of another type opens the quarterly view
                // page.
                if (view.id == R.id.tv_operate_btn_one) {
                    if ((mAdapter.data.get(position) as QuarterlyBsReportListBean).isCompletedData == "1") {
                        if (mAdapter.data.get(position)?.isSended != "1") {
                            // contains is a substring match, so any packageTypeId holding "21",
                            // such as "121", takes the type-21 route.
                            if (mAdapter.data.get(position).packageTypeId.contains("21")) {
                                ARouter.getInstance().build("/StaffsMission/WVBsReportActivity")
                                        .withString("url", ProtocolUrls.formatModuleUrl(UserSession.getRoleType(), "/modules/%s.html#/sugarControlReport") + query)
                                        .withString("title", "控糖报告详情")
                                        .navigation()
                            } else {
                                editBsReport(query)
                            }
                        } else if (mAdapter.data.get(position).packageTypeId.contains("21")) {
                            ARouter.getInstance().build("/StaffsMission/WVBsReportActivity")
                                    .withString("url", ProtocolUrls.formatModuleUrl(UserSession.getRoleType(), "/modules/%s.html#/sugarControlReport") + query)
                                    .withString("title", "控糖报告详情")
                                    .navigation()
                        } else {
                            ARouter.getInstance().build("/StaffsMission/WVBsReportActivity")
                                    .withString("url", ProtocolUrls.formatModuleUrl(UserSession.getRoleType(), "/modules/%s.html#/quarterlyCugarControlRepor") + query)
                                    .withString("title", "控糖报告详情")
                                    .navigation()
                        }
                    } else {
                        // For an uncompleted report, type 21 opens its own edit page and every
                        // other type opens the quarterly edit page.
                        if (mAdapter.data.get(position).packageTypeId.contains("21")) {
                            ARouter.getInstance().build("/StaffsMission/WVBsReportActivity")
                                    .withString("url", ProtocolUrls.formatModuleUrl(UserSession.getRoleType(), "/modules/%s.html#/sugarControlReport_edit") + query)
                                    .withString("title", "填写控糖报告")
                                    .navigation()
                        } else {
                            editBsReport(query)
                        }
                    }
                } else if (view.id == R.id.tv_operate_btn_two) {
                    // Second button: a sent report is reopened for editing, and an unsent one goes
                    // through the send confirmation.
                    if (mAdapter.data.get(position)?.isSended == "1") {
                        editBsReport(query)
                    } else {
                        sendBsReport(mAdapter.data.get(position).reportId)
                    }
                } else if (view.id == R.id.iv_avatar_pic) {
                    // A tap on the avatar opens the patient profile with the row's patientId.
                    ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                        .withString("patientId", mAdapter.getItem(position)?.patientId).navigation()
                }
            }
        })
    }

    //填写报告
    private fun editBsReport(param: String?) {
        // Shared by the edit routes of both buttons that do not use the type-21 pages; param is
        // the reportId query string.
        ARouter.getInstance().build("/StaffsMission/WVBsReportActivity")
                .withString("url", ProtocolUrls.formatModuleUrl(UserSession.getRoleType(), "/modules/%s.html#/quarterlyCugarControlRepor_edit") + param)
                .withString("title", "填写控糖报告")
                .navigation()
    }

    //发送报告
    private fun sendBsReport(id: String?) {
        ConfirmPopups.showMessage("是否确认将当前患者的季度控糖报告发送至患者本人及主管医生？", object : ConfirmXPopDialog.ConfirmDialogCallback {
            override fun onConfirm(tag: Int) {
                // With a null id, confirming does nothing, and cancelling does nothing in every
                // case.
                if (id != null) {
                    currentViewModel()?.sendReport(id)
                }
            }

            override fun onCancel(tag: Int) {
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        // A null type becomes "", so it never matches and the list is not refreshed.
        val tag = event.type?:""

        if (tag == "quarterlyBsReport"){
            refreshList()
        }
    }

    //第一次加载列表
    private fun firstLoadList() {
        val viewModel = currentViewModel()
        // A first load and a refresh both start mLastTime from the current date instead of the
        // last row's time.
        viewModel.mLastTime = DateUtils.formatDate(Date())
        val loadingPage = requireView().findViewById<LoadingPage>(R.id.loading_page)
        val srl = requireView().findViewById<SmartRefreshLayout>(R.id.srl)
        // getSubsequentVisitList gets mode 1 for a first load, 2 for a refresh and 3 for load
        // more.
        currentViewModel().getSubsequentVisitList(1, loadingPage, srl)
    }

    //下拉刷新列表
    fun refreshList() {
        val viewModel = currentViewModel()
        viewModel.mLastTime = DateUtils.formatDate(Date())
        val loadingPage = requireView().findViewById<LoadingPage>(R.id.loading_page)
        val srl = requireView().findViewById<SmartRefreshLayout>(R.id.srl)
        currentViewModel().getSubsequentVisitList(2, loadingPage, srl)
        (activity as QuarterlyBsReportActivity).loadCount()
    }

    //上拉加载列表
    fun loadMore() {
        val loadingPage = requireView().findViewById<LoadingPage>(R.id.loading_page)
        val srl = requireView().findViewById<SmartRefreshLayout>(R.id.srl)
        // mLastTime is not reset here, so the request continues from the createTime that the last
        // observer stored.
        currentViewModel().getSubsequentVisitList(3, loadingPage, srl)
    }

    //监听数据变化
    override fun observeViewModel(viewModel: QuarterlyBsReportVM?) {
        // First-load and refresh results replace the rows and load-more results append to them.
        // Each observer then copies the last row's createTime into mLastTime, even when data is
        // null and the adapter is unchanged.
        viewModel?.mApiFirstLoad?.observe(this, object : Observer<List<QuarterlyBsReportListBean>> {
            override fun onChanged(data: List<QuarterlyBsReportListBean>?) {
                if (data != null) {
                    mAdapter.replaceData(data)
                }
                viewModel.mLastTime = (mAdapter.data.get(mAdapter.data.size - 1) as QuarterlyBsReportListBean).createTime
            }
        })
        viewModel?.mApiLoadmore?.observe(this, object : Observer<List<QuarterlyBsReportListBean>> {
            override fun onChanged(data: List<QuarterlyBsReportListBean>?) {
                if (data != null) {
                    mAdapter.addData(data)
                }
                viewModel.mLastTime = (mAdapter.data.get(mAdapter.data.size - 1) as QuarterlyBsReportListBean).createTime
            }
        })
        viewModel?.mApiRefresh?.observe(this, object : Observer<List<QuarterlyBsReportListBean>> {
            override fun onChanged(data: List<QuarterlyBsReportListBean>?) {
                if (data != null) {
                    mAdapter.replaceData(data)
                }
                viewModel.mLastTime = (mAdapter.data.get(mAdapter.data.size - 1) as QuarterlyBsReportListBean).createTime
            }
        })
        // Every send result, including null, shows the success toast and reloads both the list and
        // the count through refreshList.
        viewModel?.mApiReportSend?.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                ToastUtils.show("操作成功");
                refreshList()
            }
        })
    }

    /**
     * Hook called from initView for subclasses to set the view model's mIsCompleted and mIsSended;
     * it does nothing here.
     */
    open fun setRequestParam() {

    }
}
