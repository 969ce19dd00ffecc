/*
 * Shows a patient's exercise plan history as a pull-to-refresh list and opens a plan's detail
 * screen when a row is tapped. The patient id arrives in the launch bundle and is handed to
 * ExercisePlanHistoryVM in doBusiness. Every fetch then goes through the view model's loadList,
 * using type 1 for a first load or retry and type 2 for pull to refresh, together with the loading
 * page and refresh layout. Results come back on two LiveData streams: first-load data is appended
 * to the adapter, and refresh data replaces it.
 */
package com.qualeza.bloodsugar2.basicres.business.exerciseplan.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.adapter.ExercisePlanHistoryAdapter
import com.qualeza.bloodsugar2.basicres.bean.exerciseplan.ExercisePlanListBean
import com.qualeza.bloodsugar2.basicres.business.exerciseplan.vm.ExercisePlanHistoryVM
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 运动计划历史列表
 */
class ExercisePlanHistoryListActivity : BaseMvvmActivityV2<ExercisePlanHistoryVM>() {
    /**
     * Created in setAdapter during initView; being lateinit, any read before that assignment, such
     * as the click listener set in initEvent, would throw.
     */
    lateinit var mAdapter: ExercisePlanHistoryAdapter
    /**
     * Stays empty when the bundle is null or has no "patientId", and that empty value is still
     * passed to the view model.
     */
    private var patientId = ""

    override fun initData(bundle: Bundle?) {
        bundle?.let {
            patientId = it.getString("patientId", "")
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_exercise_plan_history
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        setAdapter()
    }

    private fun setAdapter() {
        // Hands the refresh layout to the loading page as its content, so the loading, error and
        // content states that loadList sets cover the list area.
        findViewById<LoadingPage>(R.id.loading_page).setContentView(findViewById<SmartRefreshLayout>(R.id.srl))
        findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(this)
        mAdapter = ExercisePlanHistoryAdapter()
        findViewById<RecyclerView>(R.id.recv).adapter = mAdapter
    }


    override fun doBusiness() {
        // Must be set before the first load so the view model's request carries this patient's id.
        viewModel.patientId = patientId
        firstLoadList()

    }

    override fun viewModelClass(): Class<ExercisePlanHistoryVM> {
        return ExercisePlanHistoryVM::class.java
    }

    override fun initEvent() {
        super.initEvent()
        // Retrying from the error page repeats a type 1 load, which shows the loading page again.
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }

        })
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

        })
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reads the tapped row from the adapter's current data and passes its id as
                // historyId, with isFromHistory set to true, to the detail route.
                ARouter.getInstance().build("/BaseCore/ExercisePlanDetailActivity")
                    .withString("historyId", mAdapter.data[position].id)
                    .withBoolean("isFromHistory",true)
                    .navigation()
            }

        })
    }

    // 加载类型 1: 首次加载
    private fun firstLoadList() {
        viewModel.loadList(
            1,
            findViewById(R.id.loading_page),
            findViewById(R.id.srl)
        )
    }

    // 加载类型 2: 下拉刷新
    fun refreshList() {
        viewModel.loadList(
            2,
            findViewById(R.id.loading_page),
            findViewById(R.id.srl)
        )
    }

    override fun observeViewModel(viewModel: ExercisePlanHistoryVM?) {
        viewModel?.let {
            // First-load results are appended to the rows already in the adapter.
            it.firstLoadData.observe(this, Observer {
                addListData(it)
            })

        }

        viewModel?.let {
            // Refresh results replace all existing rows.
            it.refreshData.observe(this, Observer {
                addListData(it, true)
            })


        }
    }

    /**
     * Null data leaves the list untouched; otherwise, with 5 rows shown and 3 arriving, appending
     * gives 8 rows and a refresh replace gives 3.
     */
    private fun addListData(data: List<ExercisePlanListBean>?, isRefresh: Boolean = false) {
        data?.let {
            if (isRefresh) {
                mAdapter.replaceData(it)
            } else {
                mAdapter.addData(it)
            }
        }


    }
}
