/*
 * Shows the details of one calorie diary entry as a list. doBusiness copies the IDs from the
 * launch bundle onto the view model and calls getCalorieDetails, passing in the loading page and
 * refresh layout. The observed result then replaces the adapter's rows. The loading page's retry
 * and pull-to-refresh reload the same data, and load-more is turned off.
 */
package com.qualetix.staffs.mission.ui.calorie

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.CalorieDetailsAdapter
import com.qualetix.staffs.mission.vm.CalorieCalculateVM
import com.qualeza.bloodsugar2.basicres.ui.PhotoWithTextBrowserActivity
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.GsonUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CalorieDetailsActivity : BaseMvvmActivityV2<CalorieCalculateVM>() {
    private var diaryId = ""

    private var diaryItemId = ""

    override fun bindLayout(): Int {
        return R.layout.activity_calorie_details
    }

    override fun initData(bundle: Bundle?) {
        // A missing key falls back to an empty string, so both IDs are never null when doBusiness
        // passes them on.
        diaryId = bundle?.getString("calDiaryId", "") ?: ""
        diaryItemId = bundle?.getString("calDiaryItemId", "") ?: ""
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        super.initView(savedInstanceState, view)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        findViewById<LoadingPage>(R.id.loading_page).setContentView(findViewById(R.id.srl))
        findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(this)
        // mAdapter is lateinit, and initEvent and observeViewModel both read it, so they fail if
        // they run before this assignment.
        mAdapter = CalorieDetailsAdapter()
        findViewById<RecyclerView>(R.id.recv).adapter = mAdapter
    }

    lateinit var mAdapter: CalorieDetailsAdapter

    override fun viewModelClass(): Class<CalorieCalculateVM> {
        return CalorieCalculateVM::class.java
    }

    override fun doBusiness() {
        // The IDs go into mOrder and mStatus before getCalorieDetails is called.
        viewModel?.mOrder = diaryId
        viewModel?.mStatus = diaryItemId
        // The initial load and retry pass 1 as the first argument, while pull-to-refresh passes 2.
        viewModel?.getCalorieDetails(1, findViewById(R.id.loading_page), findViewById(R.id.srl))
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object: LoadingPage.RetryListener {
            override public fun onRetry() {
                viewModel?.getCalorieDetails(1, findViewById(R.id.loading_page), findViewById(R.id.srl))
            }
        })
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { viewModel?.getCalorieDetails(2, findViewById(R.id.loading_page), findViewById(R.id.srl)) }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_calorie_pic) {
                // The whole adapter list goes as JSON, and position picks the tapped row's picture
                // within it.
                PhotoWithTextBrowserActivity.start(this, GsonUtils.toJson(mAdapter.data), position)
            }
        }
    }

    override fun observeViewModel(viewModel: CalorieCalculateVM?) {
        viewModel?.run {
            mApiCalorieDetails?.observe(this@CalorieDetailsActivity, Observer {
                // 获取数据成功，刷新界面
                it?.run {
                    // A null result or null diaryItems leaves the list as it is.
                    diaryItems?.apply {
                        mAdapter.replaceData(this)
                    }
                }
            })
        }
    }

}
