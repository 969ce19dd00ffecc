/*
 * Shows a patient's follow-up visit statistics and a paged list of visits, backed by
 * SubsequentVisitViewModel. The patient id from the launch extras is copied into the view model in
 * doBusiness, which then loads the statistics and the first page. The list (first load, refresh,
 * filter and load-more) and the statistics each arrive through LiveData observers registered in
 * observeViewModel. The view model's mPageNum is shared state: each first-page request resets it
 * to 1, and every list emission increments it so the next load-more asks for the following page. A
 * "subsequentVisit" refresh event posted on EventBus triggers the same refresh as a manual pull.
 */
package com.qualetix.staffs.mission.ui.subsequentvisit

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.mission.Content
import com.qualetix.staffs.core.bean.statistics.ReviewStatisticsBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.SubsequentVisitDataAdapter
import com.qualetix.staffs.mission.viewmodel.SubsequentVisitViewModel
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_subsequent_visit_data.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 复诊数据页面：展示复诊统计数据和列表数据
 */
class SubsequentVisitDataActivity :
    BaseMvvmActivityV2<SubsequentVisitViewModel>() {
    lateinit var mAdapter: SubsequentVisitDataAdapter
    /**
     * Empty when the extras are missing or lack the key; the value is passed to the view model
     * unchanged.
     */
    private var patientId: String = ""

    override fun initData(extras: Bundle?) {
        extras?.let {
            patientId = it.getString("patientId", "")
        }

        // Registering here lets onEventRefresh receive the refresh event posted after a detail is
        // saved.
        setRegisterEventBus(true)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_subsequent_visit_data
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        observeToast()

        // mAdapter is created in observeToast ahead of this super call; initEvent and the list
        // observers dereference that lateinit field, so it has to be assigned first.
        super.initView(savedInstanceState, contentView)
    }

    override fun doBusiness() {
        // Set before any request so both the statistics call and the list call are made for this
        // patient.
        viewModel.mPatientId = patientId
        observeLoading()
        viewModel.getReviewStatistics()
    }

    override fun observeViewModel(viewModel: SubsequentVisitViewModel?) {
        observeApiSubsequentFilter(viewModel)
        observeApiSubsequentLoadFirst(viewModel)
        observeApiSubsequentLoadMore(viewModel)
        observeApiPapResultStatisticsBean(viewModel)

    }

    override fun initEvent() {
        super.initEvent()
        // Retry reloads the list from page one with request type 1; statistics are not
        // re-requested here.
        loading_page.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                observeLoading()
            }
        })

        srl.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Pull-to-refresh resets the list to page one and also re-requests statistics, so the
            // header and the list are reloaded together.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
                viewModel.getReviewStatistics()
            }

            // Load-more keeps the current mPageNum, which the previous emission has already
            // advanced.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

        })

        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_mark -> {
                    gotoSubsequentVisitDetailActivity(position)
                }
            }
        }



        // A row tap opens only rows whose remarkStatus is "1"; a null item compares false and does
        // nothing, while a tv_mark tap navigates regardless.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val content: Content? = mAdapter.getItem(position) as Content?
            if (content?.remarkStatus.equals("1")) {
                gotoSubsequentVisitDetailActivity(position)
            }
        }

    }

    private fun gotoSubsequentVisitDetailActivity(position: Int) {
        // Rows with hasPatientEdit equal to 1 open the detail route, and any other value opens the
        // edit route; both receive the row's id.
        if (mAdapter.data[position].hasPatientEdit ==1) {

            ARouter.getInstance().build("/BaseCore/SubsequentVisitDetailActivity").also {
                it.withString("id", mAdapter.data[position].id).navigation()
            }

        } else {
            ARouter.getInstance().build("/BaseCore/SubsequentVisitEditActivity").also {
                it.withString("id", mAdapter.data[position].id).navigation()
            }

        }
    }


    override fun viewModelClass(): Class<SubsequentVisitViewModel> {
        return SubsequentVisitViewModel::class.java
    }

    /**
     * 列表数据：追加到列表
     */
    private fun observeApiSubsequentLoadMore(viewModel: SubsequentVisitViewModel?) {
        // Each emission appends to the adapter; a null list appends nothing but still advances the
        // page, so page 2 becomes 3.
        viewModel?.mApiLoadmore?.observe(this, Observer<List<Content>> {
            it?.apply {
                mAdapter.addData(it)
            }
            viewModel.mPageNum++
        })
    }

    /**
     * 列表数据：替换列表（首次加载与下拉刷新）
     */
    private fun observeApiSubsequentLoadFirst(viewModel: SubsequentVisitViewModel?) {
        // The same Observer instance is registered on both mApiFirstLoad and mApiRefresh, so both
        // replace the whole list; after a reset to 1, the first emission leaves mPageNum at 2.
        viewModel?.mApiFirstLoad?.observe(this, Observer<List<Content>> {
            it?.apply {
                mAdapter.replaceData(it)
            }
            viewModel.mPageNum++
        }.also { viewModel.mApiRefresh.observe(this, it) })
    }

    /**
     * 列表数据：追加到列表
     */
    private fun observeApiSubsequentFilter(viewModel: SubsequentVisitViewModel?) {
        viewModel?.mApiFilter?.observe(this, Observer<List<Content>> {
            it?.apply {
                mAdapter.addData(this)
            }
            viewModel.mPageNum++
        })
    }

    /**
     * 获取复诊统计数据
     */
    private fun observeApiPapResultStatisticsBean(viewModel: SubsequentVisitViewModel?) {
        viewModel?.mApiReviewStatisticsBean?.observe(this, Observer<ReviewStatisticsBean?> {
            //填充数据至UI
            setDataForUI(it)
        })
    }

    /**
     * 复诊统计数据 -> UI
     */
    private fun setDataForUI(it: ReviewStatisticsBean?) {
        // %s renders each value as given, so a count of 5 shows "5次"; in the rate format %% is a
        // literal percent sign, so 80 shows "80%".
        tv_subsequent_all_times_value.text = String.format(
            "%s次",
            it?.bookFurtherConsultationCount
        )
        tv_subsequent_real_times_value.text = String.format(
            "%s次",
            it?.alreadyFurtherConsultationCount
        )
        tv_subsequent_percentage_value.text = String.format(
            "%s%%",
            it?.furtherConsultationRate
        )
    }


    private fun observeToast() {
        // Places srl under loading_page and creates the adapter that later setup relies on.
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(this)
        mAdapter = SubsequentVisitDataAdapter()
        recv.adapter = mAdapter
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(eventRefresh: AppEvent.RefreshEvent) {
        // A null type maps to "" and matches no branch; autoRefresh fires the onRefresh listener
        // set in initEvent.
        when (eventRefresh.type ?: "") {
            "subsequentVisit" -> {
                (srl.autoRefresh()) //加载数据
            }
        }
    }

    private fun observeLoading() {
        // Request type 1 is used for the initial and retry load, 2 for pull-to-refresh and 3 for
        // load-more; only load-more leaves mPageNum unchanged.
        viewModel.mPageNum = 1
        viewModel.getSubsequentVisitList(
            1, loading_page,
            srl
        )
    }

    fun refreshList() {
        viewModel.mPageNum = 1
        viewModel.getSubsequentVisitList(
            2, loading_page,
            srl
        )
    }

    fun loadMore() {
        viewModel.getSubsequentVisitList(
            3, loading_page,
            srl
        )
    }
}
