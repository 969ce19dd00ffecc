/*
 * Base for the ward-round tabs. It builds the list and adapter, lets each tab set the CheckRoomVM
 * filters in setRequestParam, and then asks the view model for pages through getList, passing 1
 * for the first load, 2 for a pull-down and 3 for the next page. Results come back through three
 * LiveData fields, and after each one the view model's mLastId is set to the roundsTaskId of the
 * last row shown. The first load waits for the lazy-fragment callback, and a pull-down also asks
 * the host CheckRoomActivity to reload its counts.
 */
package com.qualetix.staffs.discover.ui.checkroom

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.bean.discover.CheckRoomListBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.adapter.CheckRoomAdapter
import com.qualetix.staffs.discover.viewmodel.CheckRoomVM
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_check_room.*

/**
 * One tab of the online ward rounds (在线查房). Subclasses set the list filter in setRequestParam
 * (after calling super) and handle their own child views in onItemChildClick.
 */
open class BaseCheckRoomFragment : BaseLazyMvvmFragmentV2<CheckRoomVM>() {

    // Created in initView, so it must not be read before the view exists.
    lateinit var mAdapter: CheckRoomAdapter
    // The backing list given to the adapter; later updates go through the adapter's replaceData
    // and addData.
    private val mData: MutableList<CheckRoomListBean> = mutableListOf()

    /** The list adapter, as the subclasses read it. */
    val adapter: CheckRoomAdapter get() = mAdapter

    override fun viewModelClass(): Class<CheckRoomVM> = CheckRoomVM::class.java

    override fun bindLayout(): Int = R.layout.fragment_check_room

    override fun initData(bundle: Bundle?) {
        // The loading state is switched on before the view is built, so the tab starts in a
        // loading state until its lazy first load returns.
        toggleLoading(true)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // Lets the loading page control the refresh layout it wraps, using the same srl passed to
        // every getList call.
        loading_page.bindRefreshLayout(srl)
        recv.layoutManager = LinearLayoutManager(activity)
        mAdapter = CheckRoomAdapter(mData)
        recv.adapter = mAdapter
        // Filters are set here, after the adapter exists and before doLazyBusiness sends the first
        // request.
        setRequestParam()
    }

    /** Resets the filters; the tabs then set theirs. */
    open fun setRequestParam() {
        // Skipped when there is no view model yet; otherwise all three filters are blanked for a
        // subclass to set again.
        viewModel?.let {
            it.mPatientId = ""
            it.mStatus = ""
            it.mValidType = ""
        }
    }

    // Runs when the tab first becomes visible, not when it is created, so hidden tabs send no
    // request.
    override fun doLazyBusiness() {
        firstLoadList()
    }

    override fun initEvent() {
        // Retry repeats the first load, clearing mLastId just as the initial load does.
        loading_page.setRetryAction { firstLoadList() }
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) = refreshList()
            override fun onLoadMore(refreshLayout: RefreshLayout) = loadMore()
        })
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                // Avatar taps open the patient info page for the row's patientId.
                R.id.iv_avatar_pic -> ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                    .withString("patientId", mAdapter.data[position].patientId)
                    .navigation()
                // The plan button and the unavailable icon both open the same detail page.
                R.id.tv_check_plan, R.id.iv_un_avail -> onItemClick(position)
                else -> @Suppress("UNCHECKED_CAST")
                // Any other child view is passed on to the subclass, with the adapter cast to a
                // generic type.
                onItemChildClick(adapter as BaseQuickAdapter<Any, BaseViewHolder>?, view, position)
            }
        }
    }

    // Does nothing here; subclasses override it for their own child views.
    open fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {}

    /** Opens the ward-round detail page of the row. */
    fun onItemClick(position: Int) {
        // Reads the row from the adapter's current data, so the position must point at a row still
        // in the list.
        val bean = mAdapter.data[position]
        val params = UrlParamBuilder.newInstance()
            .put("roundsTaskId", bean.roundsTaskId)
            .put("patientId", bean.patientId)
            .toQueryString()
        // The round task id and patient id go into the query string appended to the H5 detail URL.
        WVCommonActivity.start(activity, UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/onlineWardRoundDetail") + params, "在线查房详情")
    }

    private fun firstLoadList() {
        // Clearing mLastId makes the request start from the first page.
        viewModel.mLastId = ""
        viewModel.getList(1, loading_page, srl)
    }

    fun refreshList() {
        viewModel.mLastId = ""
        // A pull-down also resets paging. If the host is a CheckRoomActivity, it reloads the tab
        // counts; under any other host that step is skipped.
        viewModel.getList(2, loading_page, srl)
        (activity as? CheckRoomActivity)?.loadCount()
    }

    fun loadMore() {
        // Keeps mLastId, so the request continues after the last row currently loaded.
        viewModel.getList(3, loading_page, srl)
    }

    /** The view model names the pull-down result mApiRefresh and the next page mApiLoadmore. */
    override fun observeViewModel(viewModel: CheckRoomVM?) {
        // A null list is ignored. A first load and a refresh replace the rows, while a next page
        // appends them, and each of the three then updates mLastId.
        viewModel?.mApiFirstLoad?.observe(this) { list -> list?.let { mAdapter.replaceData(it); updateLastId(viewModel) } }
        viewModel?.mApiRefresh?.observe(this) { list -> list?.let { mAdapter.replaceData(it); updateLastId(viewModel) } }
        viewModel?.mApiLoadmore?.observe(this) { list -> list?.let { mAdapter.addData(it); updateLastId(viewModel) } }
    }

    private fun updateLastId(viewModel: CheckRoomVM) {
        // For example, if the last row's roundsTaskId is "42", the next page is asked for after
        // "42". An empty list resets it to "".
        viewModel.mLastId = mAdapter.data.lastOrNull()?.roundsTaskId ?: ""
    }
}
