/*
 * Shows a paged, pull-to-refresh list of NewPatientOnlineListBean items and hands all loading to
 * NewPatientOnlineViewModel. Subclasses pick the request status through setRequestParam and the
 * paging cursor through setLastTime. A first load runs from doLazyBusiness and from the loading
 * page's retry action. Swipe refresh and a matching RefreshEvent reload the list, and swipe
 * load-more appends to it. After each result reaches the adapter, the last shown item is passed to
 * setLastTime so the next load-more continues after it.
 */
package com.qualetix.staffs.mission.ui.newpatientonline

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualetix.staffs.core.bean.mission.NewPatientOnlineListBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.NewPatientOnlineAdapter
import com.qualetix.staffs.mission.viewmodel.NewPatientOnlineViewModel
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_new_patient_online.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseNewPatientOnlineFragment : BaseLazyMvvmFragmentV2<NewPatientOnlineViewModel>() {

    /**
     * List given to the adapter when it is built; subclasses index it by clicked position to read
     * patientId and name.
     */
    var mData: MutableList<NewPatientOnlineListBean>? = mutableListOf()

    /**
     * Assigned only in setAdapter, so reading it before initView has run throws
     * UninitializedPropertyAccessException, including reads in the subclasses' initEvent.
     */
    lateinit var mAdapter: NewPatientOnlineAdapter

    override fun bindLayout(): Int {
        return R.layout.fragment_new_patient_online
    }

    override fun initView(savedInstanceState: Bundle?, v: View?) {
        setAdapter()
        // Lets the subclass set its request status on the view model; the base implementation sets
        // nothing.
        setRequestParam()
    }

    override fun initData(savedInstanceState: Bundle?) {
        toggleLoading(true)
    }

    private fun setAdapter() {
        // The loading page wraps the refresh layout as its content, and both are passed into every
        // load call.
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(activity)
        mAdapter = NewPatientOnlineAdapter(mData)
        recv.adapter = mAdapter
    }

    override fun initEvent() {
        loading_page.setRetryAction {
            firstLoadList()
        }

        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        // Only refresh events tagged with this list's type reload it; events of any other type are
        // ignored.
        if (event.type == "NewPatientOnlineList") {
            refreshList()
        }
    }

    override fun doLazyBusiness() {
        firstLoadList()
    }

    open fun setRequestParam() {

    }

    open fun setLastTime(bean: NewPatientOnlineListBean?) {

    }

    // Load types passed to the view model: 1 first load, 2 refresh, 3 load more
    private fun firstLoadList() {
        // lastTime is reset here and in refreshList but not in loadMore, which therefore sends the
        // value left by setLastTime after the previous result.
        currentViewModel().lastTime = ""
        currentViewModel().loadNewPatientOnlineList(1, loading_page, srl)
    }

    fun refreshList() {
        currentViewModel().lastTime = ""
        currentViewModel().loadNewPatientOnlineList(2, loading_page, srl)
    }

    fun loadMore() {
        currentViewModel().loadNewPatientOnlineList(3, loading_page, srl)
    }

    override fun viewModelClass(): Class<NewPatientOnlineViewModel> = NewPatientOnlineViewModel::class.java

    /**
     * First load and refresh replace the adapter's contents, while load-more appends to them. A
     * null result leaves the list unchanged, but setLastTime still runs with the current last
     * item, which is null when the list is empty.
     */
    override fun observeViewModel(viewModel: NewPatientOnlineViewModel?) {
        viewModel?.firstLoadData?.observe(this) { newData ->
            if (newData != null) {
                mAdapter.replaceData(newData)
            }

            setLastTime(mAdapter.data.lastOrNull())
        }

        viewModel?.refreshData?.observe(this) { newData ->
            if (newData != null) {
                mAdapter.replaceData(newData)
            }

            setLastTime(mAdapter.data.lastOrNull())
        }

        viewModel?.loadMoreData?.observe(this) { newData ->
            if (newData != null) {
                mAdapter.addData(newData)
            }

            setLastTime(mAdapter.data.lastOrNull())
        }
    }
}
