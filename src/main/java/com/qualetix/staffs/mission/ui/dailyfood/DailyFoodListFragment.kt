/*
 * Shows a paged list of daily-food records for one pager page, loaded lazily through DailyFoodVM.
 * getSubsequentVisitList takes a mode: 1 for the first load, 2 for pull-to-refresh and 3 for
 * load-more. Each mode answers on its own LiveData. The observers replace or append adapter data
 * and then advance mPageNum. setRequestParam is an open, empty hook called from initView once the
 * adapter exists. Item taps open either a patient page through ARouter or an H5 page in
 * WVCommonActivity.
 */
package com.qualetix.staffs.mission.ui.dailyfood

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.H5Helper
import com.qualetix.staffs.core.bean.mission.DailyFoodContent
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.DailyFoodAdapter
import com.qualetix.staffs.mission.vm.DailyFoodVM
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.common.app.AppEvent.RefreshEvent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.LazyLoadMvvmFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_subsequent_visit.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class DailyFoodListFragment: LazyLoadMvvmFragment<DailyFoodVM>() {

    /**
     * Assigned in setupRecyclerView. initEvent registers listeners on it, so it must be set before
     * then.
     */
    lateinit var adapter: DailyFoodAdapter

    /**
     * This same list instance is handed to DailyFoodAdapter as its initial data.
     */
    var foodList: MutableList<DailyFoodContent>? = java.util.ArrayList()

    override fun viewModelClass(): Class<DailyFoodVM> = DailyFoodVM::class.java

    override fun lazyLoad() {
        loadFirstPage()
    }
    override fun initData(bundle: Bundle?) {
        registerEventBus(true)
    }


    override fun bindLayout(): Int = R.layout.fragment_subsequent_visit

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setupRecyclerView()
        setRequestParam()
    }

    private fun setupRecyclerView() {
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(activity)
        adapter = DailyFoodAdapter(foodList)
        recv.adapter = adapter
    }

    open fun setRequestParam() {

    }

    override fun initEvent() {
        // Retry restarts from page 1 in mode 1, the same as the lazy first load.
        loading_page.setRetryAction {
            loadFirstPage()
        }

        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                observeLoading()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreData()
            }
        })

        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {

                R.id.iv_avatar_pic -> {
                    // If getItem returns null, a null patientId extra is sent.
                    ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                        .withString("patientId", this.adapter.getItem(position)?.patientId)
                        .navigation()
                }

                // Both views open the same H5 page. A missing patientId is sent as an empty
                // string.
                R.id.tv_goto_handle, R.id.iv_finished-> {
                    val url = H5Helper.appPath("/modules/sample_nurse.html#/oftenFood")
                        .put("patientId", this.adapter.getItem(position)?.patientId ?: "")
                        .done()
                    WVCommonActivity.start(activity, url, "常吃食物")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: RefreshEvent) {
        // The hosting activity handles this event too, so one post refreshes both this list and
        // the tab counts.
        if (event.type == "dailyFood") {
            observeLoading()
        }
    }

    private fun loadFirstPage() {
        // Resetting to 1 before the request lets the observers move it on. After the first page it
        // is 2, and after each load-more it rises by one more.
        currentViewModel().mPageNum=1
        currentViewModel().getSubsequentVisitList(1, loading_page, srl)
    }

    fun observeLoading(){
        currentViewModel().mPageNum = 1
        // Mode 2 re-fetches from page 1, and its observer replaces rather than appends.
        currentViewModel().getSubsequentVisitList(2, loading_page, srl)
    }

    fun loadMoreData() {
        // The page number is not reset, so this continues from the value the last observer left.
        currentViewModel().getSubsequentVisitList(3, loading_page, srl)
    }

    override fun observeViewModel(viewModel: DailyFoodVM?) {

        viewModel?.mApiFirstLoad?.observe(this, Observer<List<DailyFoodContent>?> { list ->
            if (list != null) {
                this@DailyFoodListFragment.adapter.replaceData(list)
            }
            // mPageNum advances even when list is null.
            viewModel.mPageNum++
        })

        viewModel?.mApiRefresh?.observe(this, Observer<List<DailyFoodContent>?> { list ->
            if (list != null) {
                this@DailyFoodListFragment.adapter.replaceData(list)
            }
            viewModel.mPageNum++
        })

        viewModel?.mApiLoadmore?.observe(this, Observer<List<DailyFoodContent>?> { list ->
            if (list != null) {
                // Load-more appends to the existing rows, whereas the other two observers replace
                // them.
                this@DailyFoodListFragment.adapter.addData(list)
            }
            viewModel.mPageNum++
        })

    }
}
