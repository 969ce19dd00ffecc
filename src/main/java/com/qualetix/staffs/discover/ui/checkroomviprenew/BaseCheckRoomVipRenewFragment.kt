/*
 * Shows a paged, pull-to-refresh list of CheckRoomVipRenewListBean rows loaded through
 * CheckRoomVipRenewVM, and leaves the status filter to subclasses through setRequestParam. Every
 * load path (the lazy first load, retry, pull-to-refresh, RefreshEvent and load-more) calls
 * getList with its own mode code plus the shared loading page and refresh layout. Three LiveData
 * observers then either replace or append the adapter's rows. The view model's mLastId works as a
 * paging cursor: the first load and refresh clear it, load-more keeps it, and each observer sets
 * it to the roundsTaskId of the last adapter row.
 */
package com.qualetix.staffs.discover.ui.checkroomviprenew

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.discover.CheckRoomVipRenewListBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.adapter.CheckRoomVipRenewAdapter
import com.qualetix.staffs.discover.viewmodel.CheckRoomVipRenewVM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_check_room.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseCheckRoomVipRenewFragment : BaseLazyMvvmFragmentV2<CheckRoomVipRenewVM>() {

    override fun viewModelClass(): Class<CheckRoomVipRenewVM> = CheckRoomVipRenewVM::class.java

    override fun doLazyBusiness() {
        firstLoadList()
    }

    /**
     * Backing list handed to the adapter when it is built in setAdapter.
     */
    private var mData: MutableList<CheckRoomVipRenewListBean> = mutableListOf()
    /**
     * Assigned in setAdapter during initView, so initEvent and the observers can only use it after
     * initView has run.
     */
    lateinit var mAdapter: CheckRoomVipRenewAdapter
    override fun initData(bundle: Bundle?) {
        toggleLoading(true)
        // Registration lets onEventRefresh receive RefreshEvent posts on the main thread.
        registerEventBus(true)
    }

    override fun bindLayout(): Int = R.layout.fragment_check_room
    override fun initView(bundle: Bundle?, v: View?) {
        // Builds the adapter first, so mAdapter exists before initEvent attaches its click
        // listeners.
        setAdapter()
        setRequestParam()
    }

    /**
     * Empty hook; subclasses set the view model's mStatus here so the list only asks for one
     * status.
     */
    open fun setRequestParam() {}

    private fun setAdapter() {
        // Binds the loading page to the refresh layout so both are driven by the same getList
        // calls.
        loading_page.bindRefreshLayout(srl)
        recv.also {
            it.layoutManager = LinearLayoutManager(activity)
            mAdapter = CheckRoomVipRenewAdapter(mData)
            it.adapter = mAdapter
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        if (event.key ?: "" == "checkRoomVipRenewList") {
            refreshList()
        }
    }


    override fun initEvent() {
        // Retry repeats the first load, which clears the cursor again.
        loading_page.setRetryAction { firstLoadList() }
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.iv_avatar_pic -> {
                    // Opens the patient screen, passing the patientId of the row at the tapped
                    // position.
                    ARouter.getInstance()
                            .build("/StaffsContact/PatientInfoActivity")
                            .withString("patientId", mAdapter.data[position].patientId)
                            .navigation()
                }
                else -> {
                    // Any other child view id is passed on to the subclass hook.
                    onItemChildClick(adapter, view, position)
                }
            }
        }
    }

    // 其余子控件点击由子类处理
    open fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

    }

    private fun firstLoadList() {
        // Clearing the cursor makes the request start again from the first page.
        currentViewModel.mLastId = ""
        currentViewModel.getList(1, loading_page, srl)
    }

    fun refreshList() {
        currentViewModel.mLastId = ""
        // Mode code 2, unlike 1 for the first load and 3 for load-more.
        currentViewModel.getList(2, loading_page, srl)
        // 同时刷新数量
        if (activity != null) {
            (activity as CheckRoomVipRenewActivity).loadCount()
        }
    }

    fun loadMore() {
        // Leaves mLastId as it is, so the request continues after the last loaded row.
        currentViewModel.getList(3, loading_page, srl)
    }

    override fun observeViewModel(viewModel: CheckRoomVipRenewVM?) {
        viewModel?.mApiFirstLoad?.observe(this, Observer<List<CheckRoomVipRenewListBean>?> {
            if (it != null) {
                // A null result leaves the current rows in place.
                mAdapter.replaceData(it)
            }
            viewModel.mLastId = mAdapter.data[mAdapter.data.size - 1].roundsTaskId ?: ""
        })

        viewModel?.mApiRefresh?.observe(this, Observer<List<CheckRoomVipRenewListBean>?> {
            if (it != null) {
                mAdapter.replaceData(it)
            }
            viewModel.mLastId = mAdapter.data[mAdapter.data.size - 1].roundsTaskId ?: ""
        })

        viewModel?.mApiLoadmore?.observe(this, Observer<List<CheckRoomVipRenewListBean>?> {
            if (it != null) {
                // Appends instead of replacing: with 20 rows shown and 10 received, the cursor
                // then becomes the roundsTaskId of row index 29.
                mAdapter.addData(it)
            }
            viewModel.mLastId = mAdapter.data[mAdapter.data.size - 1].roundsTaskId ?: ""
        })
    }
}
