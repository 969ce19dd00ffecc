/*
 * Shows a scrollable patient list that is filled through PatientListVM, with pull-to-refresh,
 * load-more, a retry page, and a tap that opens the patient's detail screen. Launch extras are
 * copied into the view model's request fields, and the first page is requested from doBusiness.
 * Each getPatientList call passes a mode number: 1 for the first load, 2 for refresh and 3 for
 * load more. Four LiveData streams deliver the results: the first-load and refresh streams replace
 * the adapter contents, while the filter and load-more streams append to them. After each
 * delivery, the last item's order is written back to mOrder.
 */
package com.qualetix.staffs.contact.ui.patient.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.adapter.PatientListAdapter
import com.qualetix.staffs.contact.vm.patient.PatientListVM
import com.qualetix.staffs.core.bean.contact.patient.Patient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * @Description: 患者列表
 */
class PatientListActivity : BaseMvvmActivityV2<PatientListVM>() {

    /**
     * The mode number read from the launch extras; it stays 0 when the extra is missing or no
     * bundle arrives.
     */
    private var loadApiType = 0

    private var isOnlyToday : String = ""

    private var memberType : String = ""

    private var title : String = ""


    private lateinit var adapter: PatientListAdapter

    /**
     * When bundle is null, every field keeps its initializer, so title stays "" rather than
     * falling back to "患者".
     */
    override fun initData(bundle: Bundle?) {
        bundle?.let {
            loadApiType = it.getInt("loadApiType", 0)
            isOnlyToday = it.getString("isOnlyToday", "")
            memberType = it.getString("memberType", "")
            title = it.getString("title", "患者")
        }
    }

    override fun bindLayout() = R.layout.activity_patient_list

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // The title comes from initData, so it must have run before this line to show the launch
        // title.
        findViewById<TitleBar>(R.id.titlebar).setTitle(title)
        // This call assigns the lateinit adapter, which initEvent and every observer read; reading
        // the adapter before it is assigned throws UninitializedPropertyAccessException.
        observeLoading()
        observeToast()
        super.initView(savedInstanceState, contentView)
    }

    override fun doBusiness() {
        firstLoadList()
    }

    override fun viewModelClass() = PatientListVM::class.java

    override fun initEvent() {
        super.initEvent()

        //设置重试
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })

        //设置上下拉刷新
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            //加载更多
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            //加载最新
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

        })

        //RecyclerView的item监听
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/StaffsContact/PatientInfoActivity").withString("patientId", adapter.getItem(position)?.patientId).navigation()
        }
    }

    //设置请求参数
    private fun observeToast() {
        // These copy the launch extras onto the view model so that every later getPatientList call
        // runs with the same parameters.
        viewModel.mLoadApiType = loadApiType
        viewModel.mMemberType = memberType
        viewModel.mIsOnlyToday = isOnlyToday
    }

    //初始化列表
    private fun observeLoading() {
        //初始化Loading Page的内容view
        findViewById<LoadingPage>(R.id.loading_page).setContentView(findViewById<SmartRefreshLayout>(R.id.srl))
        //Rv一些属性设置
        findViewById<RecyclerView>(R.id.recv_all_patient).layoutManager = LinearLayoutManager(this)
        // A single adapter instance serves every load mode, so replaceData and addData all act on
        // the same backing list.
        adapter = PatientListAdapter()
        findViewById<RecyclerView>(R.id.recv_all_patient).adapter = adapter
    }

    //加载第一页的数据
    private fun firstLoadList() {
        // Mode 1 is used both for the initial load and for the LoadingPage retry action.
        viewModel.getPatientList(1, findViewById<LoadingPage>(R.id.loading_page), findViewById(R.id.srl))
    }

    //刷新列表
    fun refreshList() {
        // Each observer stores the last item's order in mOrder, so a refresh clears
        // it to "" before requesting.
        viewModel.mOrder = ""
        // Mode 2 is the pull-down refresh; its result arrives through mApiPatientBeanRefresh.
        viewModel.getPatientList(2, findViewById<LoadingPage>(R.id.loading_page), findViewById(R.id.srl))
    }

    //加载更多
    fun loadMore() {
        // Mode 3 is load-more; it leaves mOrder at the last loaded item, so the request carries
        // the current tail of the list.
        viewModel.getPatientList(3, findViewById<LoadingPage>(R.id.loading_page), findViewById(R.id.srl))
    }

    //VM 观察者
    override fun observeViewModel(viewModel: PatientListVM?) {
        // Filtered results are appended to the list rather than replacing it.
        viewModel?.mApiPatientBeanFilter?.observe(this, Observer<List<Patient>> {
            if (it != null) adapter.addData(it)
            // The order is read from the whole adapter list, not from the delivered batch. For
            // example, with 20 rows already shown and 10 appended, mOrder takes the order of
            // data[29].
            viewModel.mOrder = adapter.data[adapter.data.size - 1].order
        })
        //第一次查询
        viewModel?.mApiPatientBeanFirstLoad?.observe(this, Observer<List<Patient>> {
            // replaceData discards all earlier rows, so the first load and the refresh both start
            // the list over.
            if (it != null) adapter.replaceData(it)
            viewModel.mOrder = adapter.data[adapter.data.size - 1].order
        })
        //刷新
        viewModel?.mApiPatientBeanRefresh?.observe(this, Observer<List<Patient>> {
            if (it != null) adapter.replaceData(it)
            viewModel.mOrder = adapter.data[adapter.data.size - 1].order
        })
        //下一页
        viewModel?.mApiPatientBeanLoadmore?.observe(this, Observer<List<Patient>> {
            // Appending keeps the earlier pages on screen, and mOrder then moves to the newest
            // tail item.
            if (it != null) adapter.addData(it)
            viewModel.mOrder = adapter.data[adapter.data.size - 1].order
        })
    }

}
