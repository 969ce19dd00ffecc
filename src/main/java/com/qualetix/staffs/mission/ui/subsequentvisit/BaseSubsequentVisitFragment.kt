/*
 * Shows a paged list of follow-up visits in a pull-to-refresh list and reacts to item taps, a
 * filter popup and EventBus refresh events. Each load path (first load, refresh, load more,
 * filter) calls the view model's getSubsequentVisitList with a mode number from 1 to 4. The view
 * model answers on a LiveData for each mode. Observers put that result into the adapter and then
 * advance mPageNum, so the page counter is shared state between the fragment and the view model.
 * Filter choices only change view model fields until the popup is confirmed. Subclasses set
 * request fields in setRequestParam during initView.
 */
package com.qualetix.staffs.mission.ui.subsequentvisit

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.mission.Content
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.SubsequentVisitAdapter
import com.qualetix.staffs.mission.viewmodel.SubsequentVisitViewModel
import com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail.SubsequentVisitDetailBean
import com.qualeza.bloodsugar2.basicres.widget.popup.ItemSelectFilter
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_subsequent_visit.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类描述：复诊列表
 */
open class BaseSubsequentVisitFragment : BaseLazyMvvmFragmentV2<SubsequentVisitViewModel>() {

    /**
     * Created in setAdapter during initView; initEvent and the observers use it, so they must run
     * after initView or the lateinit access throws.
     */
    lateinit var mAdapter: SubsequentVisitAdapter
    /**
     * Built once in showFilterDialog and reused on later calls, so the same filter view is shown
     * again.
     */
    private var mPopupView: BasePopupView? = null

    override fun viewModelClass(): Class<SubsequentVisitViewModel> = SubsequentVisitViewModel::class.java

    /**
     * Starts the first page request, mode 1.
     */
    override fun doLazyBusiness() {
        firstLoadList()
    }

    override fun initData(bundle: Bundle?) {
        setUseEventBus(true)
    }

    override fun bindLayout() = R.layout.fragment_subsequent_visit

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {

        // setAdapter runs before setRequestParam, and both run before the lazy first load, so the
        // subclass's view model fields are set before any request.
        setAdapter()
        setRequestParam()
    }

    private fun setAdapter() {
        loading_page.setContentView(srl)

        recv.layoutManager = LinearLayoutManager(activity)
        mAdapter = SubsequentVisitAdapter()
        recv.adapter = mAdapter
    }

    override fun initEvent() {

        // Retry repeats the first load, which resets the page to 1.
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

        // tv_mark opens the edit or detail screen. The avatar opens patient info; the nullable
        // cast passes a null patientId if the item is missing.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_mark) {
                //点击去复诊
                gotoSubsequentVisitDetailActivity(position)
            } else if (view.id == R.id.iv_avatar_pic) {
                //点击头像
                ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                    .withString("patientId", (mAdapter.getItem(position) as Content?)?.patientId).navigation()
            }

        }

        // A row tap only navigates when remarkStatus is "1"; any other value ignores the tap.
        mAdapter.setOnItemClickListener { adapter, view, position ->

            if ((mAdapter.getItem(position) as Content?)?.remarkStatus == "1") {
                gotoSubsequentVisitDetailActivity(position)
            }
        }
    }

    /**
     * 去复诊详情页面
     */
    private fun gotoSubsequentVisitDetailActivity(position: Int) {
        // Only hasPatientEdit exactly 1 goes to the detail screen; 0 or any other value goes to
        // the edit screen. Both routes pass the item id.
        if (mAdapter.data[position].hasPatientEdit != 1) {
            ARouter.getInstance().build("/BaseCore/SubsequentVisitEditActivity").withString(
                "id",
                mAdapter.data[position].id
            ).navigation()
        } else {//不需要再修改之后直接到复诊详情页面
            ARouter.getInstance().build("/BaseCore/SubsequentVisitDetailActivity")
                    .withString("id", mAdapter.data[position].id)
                    .navigation()
        }
    }

    fun showFilterDialog(view: View) {
        // The popup is only built when isEmpty reports it absent; otherwise the cached one is
        // shown again.
        if (CollectionUtils.isEmpty(mPopupView)) {

            mPopupView = XPopup.Builder(context)
                .atView(view)
                .asCustom(
                    context?.let {
                        // Item 0 is the visit-status filter and item 1 the review-status filter,
                        // as handled in showSwitchDialog.
                        ItemSelectFilter(it)
                            .setItemTexts("全部", "全部").setOnFilterListener(object : ItemSelectFilter.OnFilterListener {

                                override fun onItemSelect(tvSelectItem: TextView, position: Int) {
                                    //选择一个Item会回调,你应该在此方法中更新Item的显示
                                    showSwitchDialog(tvSelectItem, position)
                                }

                                // Confirm applies the chosen fields through filter(), which resets
                                // to page 1 and reloads with mode 4.
                                override fun onConfirm(layout: ItemSelectFilter) {
                                    //点击确定按钮会回调，在此你应该去刷新你的列表。
                                    filter()
                                    //筛选之后，隐藏弹窗
                                    layout.dismiss()
                                }
                            })
                    }
                )

        }
        mPopupView?.show()
    }

    /**
     * 复诊状态
     */
    private fun showSwitchDialog(tvSelectItem: TextView, whichItem: Int) {
        // Picking an option only writes a view model field and the label; nothing reloads until
        // confirm. Other positions do nothing.
        when (whichItem) {
            0 -> {
                // Maps to mFcStatus: the first option gives "", the second "0", the third "1".
                val ss = arrayOf("全部", "未复诊", "已复诊")
                XPopup.Builder(activity).asCenterList("", ss, OnSelectListener { _, s ->
                    tvSelectItem.text = s
                    when (s) {
                        "全部" -> this.currentViewModel().mFcStatus = ""
                        "未复诊" -> this.currentViewModel().mFcStatus = "0"
                        "已复诊" -> this.currentViewModel().mFcStatus = "1"
                    }
                }).bindItemLayout(com.qualeza.bloodsugar2.basicres.R.layout.xpopup_item_center)
                    .show()
            }
            1 -> {
                // Maps to mReviewStatus; "-" selects SV_STATUS_INIT, and the first option clears
                // the field to "".
                val ss = arrayOf("全部", "-", "已通过", "已拒绝")
                XPopup.Builder(activity).asCenterList("", ss, OnSelectListener { _, s ->
                    tvSelectItem.text = s
                    when (s) {
                        "全部" -> this.currentViewModel().mReviewStatus = ""
                        "-" -> this.currentViewModel().mReviewStatus = SubsequentVisitDetailBean.SV_STATUS_INIT.toString()
                        "已通过" -> this.currentViewModel().mReviewStatus = SubsequentVisitDetailBean.SV_STATUS_PASS.toString()
                        "已拒绝" -> this.currentViewModel().mReviewStatus = SubsequentVisitDetailBean.SV_STATUS_REJECT.toString()
                    }
                }).bindItemLayout(com.qualeza.bloodsugar2.basicres.R.layout.xpopup_item_center)
                    .show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        val eventKey = event.type
        // A null type counts as an empty string and never matches, so only "subsequentVisit" events
        // trigger a refresh.
        if ((eventKey ?: "") == "subsequentVisit") {
            refreshList()
        }
    }

    /**
     * Empty in this class; subclasses set mPatientId and mRemarkStatus here before the first
     * request.
     */
    open fun setRequestParam() {

    }

    private fun firstLoadList() {
        // The page resets to 1 before the request; the observer then increments it, so the next
        // load more asks for page 2.
        this.currentViewModel().mPageNum = 1
        // 1: first load
        this.currentViewModel().getSubsequentVisitList(
            1,
            loading_page,
            srl
        )
    }

    fun refreshList() {
        this.currentViewModel().mPageNum = 1
        // 2: refresh
        this.currentViewModel().getSubsequentVisitList(2, loading_page, srl)
    }

    /**
     * Does not reset the page. It asks for whatever page the last observer left. For example,
     * after a first load mPageNum is 2, load more requests 2, and it then becomes 3.
     */
    fun loadMore() {
        // 3: load more
        this.currentViewModel()
            .getSubsequentVisitList(3, loading_page, srl)
    }

    /**
     * Open so subclasses can change how a filter is applied.
     */
    open fun filter() {
        this.currentViewModel().mPageNum = 1
        // 4: filter
        this.currentViewModel()
            .getSubsequentVisitList(4, loading_page, srl)
    }

    override fun observeViewModel(viewModel: SubsequentVisitViewModel?) {

        // Replace, first load and refresh results replace the list, while load more appends. Every
        // observer increments mPageNum even when the data is null.
        viewModel?.mApiFilter?.observe(this, Observer {
            it?.let { mAdapter.replaceData(it) }
            viewModel.mPageNum++
        })

        viewModel?.mApiFirstLoad?.observe(this, Observer {
            it?.let { mAdapter.replaceData(it) }
            viewModel.mPageNum++
        })

        viewModel?.mApiLoadmore?.observe(this, Observer {
            it?.let { mAdapter.addData(it) }
            viewModel.mPageNum++
        })

        viewModel?.mApiRefresh?.observe(this, Observer {
            // Only the refresh path closes the loading dialog and shows a toast before the data is
            // replaced.
            dismissLoadingImmediately2()
            ToastUtils.show("筛选完成")
            it?.let { mAdapter.replaceData(it) }
            viewModel.mPageNum++
        })
    }
}
