/*
 * Shows a pull-to-refresh, pageable list of calorie calculation tasks and routes taps to patient,
 * calculation or detail screens. Subclasses only choose the filter, by setting the view model's
 * mCalDiaryItemId in setRequestParam. The first lazy load, retries, refreshes, load-more and a
 * matching EventBus event all call getNewPatientOnlineList with a mode number, the loading page
 * and the refresh layout. The view model answers through three LiveData streams. Each observer
 * replaces or appends adapter data, then stores the last row's order in mCalDiaryId as the paging
 * cursor, which first load and refresh clear beforehand.
 */
package com.qualetix.staffs.mission.ui.calorie

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.mission.CalorieCalculateListBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.CalorieCalculateAdapter
import com.qualetix.staffs.mission.vm.CalorieCalculateVM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能：卡路里计算
 */
open class BaseCalorieCalculateFragment : BaseLazyMvvmFragmentV2<CalorieCalculateVM>() {

    /**
     * Assigned in setAdapter; initEvent and the observers use it, so it must be set before they
     * run or the lateinit access throws.
     */
    lateinit var mAdapter: CalorieCalculateAdapter
    /**
     * Initial list handed to the adapter; the observers update the adapter, not this field.
     */
    var mData: MutableList<CalorieCalculateListBean>? = ArrayList()

    override fun initData(bundle: Bundle?) {
        // onEventRefresh relies on this EventBus setting to receive refresh events.
        setUseEventBus(true)
    }

    /**
     * The layout must provide loading_page, srl and recv, which are looked up by id throughout.
     */
    override fun bindLayout(): Int = R.layout.fragment_vip_expire_remind

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // The adapter is built first, then the subclass sets its filter before any load request.
        setAdapter()
        setRequestParam()
    }

    /**
     * Empty here, so requests use whatever mCalDiaryItemId the view model already holds.
     */
    open fun setRequestParam(){

    }

    private fun setAdapter() {
        val loadingPage = requireView().findViewById<LoadingPage>(R.id.loading_page)
        loadingPage.setContentView(requireView().findViewById(R.id.srl))
        val rv = requireView().findViewById<RecyclerView>(R.id.recv)
        rv.layoutManager = LinearLayoutManager(activity)
        mAdapter = CalorieCalculateAdapter(mData)
        rv.adapter = mAdapter
    }

    override fun initEvent() {
        val loadingPage = requireView().findViewById<LoadingPage>(R.id.loading_page)
        // A retry repeats the first load, clearing the cursor and using mode 1.
        loadingPage.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })

        val srl = requireView().findViewById<SmartRefreshLayout>(R.id.srl)
        // Pulling down refreshes with mode 2; pulling up loads the next page with mode 3 from the
        // stored cursor.
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }
        })
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The avatar opens the patient's info; the calculate button opens the save screen
                // for that row's diary and item ids.
                if (view.id == R.id.iv_avatar_pic) {
                    ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                        .withString("patientId", (mAdapter.data.get(position)).patientId)
                        .navigation()
                } else if (view.id == R.id.tv_goto_calculate) {
                    ARouter.getInstance().build("/StaffsMission/CalorieSaveActivity")
                        .withString("calDiaryId", (mAdapter.data.get(position)).calDiaryId)
                        .withString("calDiaryItemId", (mAdapter.data.get(position)).calDiaryItemId)
                        .navigation()
                }
            }
        });

        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Only rows whose taskStatus string is "3" or "2" open the details screen; taps on
                // other rows do nothing.
                if ((mAdapter.data.get(position)).taskStatus == 3.toString() ||
                    (mAdapter.data.get(position)).taskStatus == 2.toString()
                ) {
                    ARouter.getInstance().build("/StaffsMission/CalorieDetailsActivity")
                        .withString("calDiaryId", (mAdapter.data.get(position)).calDiaryId)
                        .withString("calDiaryItemId", (mAdapter.data.get(position)).calDiaryItemId)
                        .navigation()
                }

            }
        })
    }

    /**
     * Reloads only for RefreshEvent type "CalorieCalculateList" and runs on the main thread
     * because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        //刷新特定Fragment的列表
        if (event.type == "CalorieCalculateList") {
            refreshList()
        }
    }

    private fun firstLoadList() {
        // Clears the cursor left by earlier pages before a mode 1 request; loadMore alone keeps
        // it.
        currentViewModel().mCalDiaryId = ""
        currentViewModel().getNewPatientOnlineList(
            1,
            requireView().findViewById(R.id.loading_page),
            requireView().findViewById(R.id.srl)
        )
    }

    fun refreshList() {
        // Same reset as firstLoadList but mode 2, used by pull-to-refresh and the EventBus
        // refresh.
        currentViewModel().mCalDiaryId = ""
        currentViewModel().getNewPatientOnlineList(
            2,
            requireView().findViewById(R.id.loading_page),
            requireView().findViewById(R.id.srl)
        )
    }


    fun loadMore() {
        // Keeps mCalDiaryId as set by the last observer callback, so this request follows on from
        // the last shown row.
        currentViewModel().getNewPatientOnlineList(
            3,
            requireView().findViewById(R.id.loading_page),
            requireView().findViewById(R.id.srl)
        )
    }

    override fun doLazyBusiness() {
        firstLoadList()
    }

    override fun viewModelClass(): Class<CalorieCalculateVM> =
        CalorieCalculateVM::class.java


    override fun observeViewModel(viewModel: CalorieCalculateVM?) {
        // 每次更新后，以最后一条的 order 作为下一页的起始参数
        viewModel?.mApiFirstLoad?.observe(this, Observer {
            // A null payload leaves the adapter unchanged, but the cursor line below still runs on
            // the existing data.
            it?.let { list ->
                mAdapter.replaceData(list)
            }
            // Example: after replacing with 10 rows, the cursor becomes row index 9's order as a
            // string.
            viewModel.mCalDiaryId = mAdapter.data[mAdapter.data.size - 1].order.toString()
        })

        viewModel?.mApiRefresh?.observe(this, Observer {
            it?.let { list ->
                mAdapter.replaceData(list)
            }
            viewModel.mCalDiaryId = mAdapter.data[mAdapter.data.size - 1].order.toString()
        })

        viewModel?.mApiLoadmore?.observe(this, Observer {
            it?.let { list ->
                mAdapter.addData(list)
            }
            viewModel.mCalDiaryId = mAdapter.data[mAdapter.data.size - 1].order.toString()
        })
    }

}
