/*
 * Shows a paged list of questionnaires with pull-to-refresh, load-more and a filter popup, and
 * lets the user enable or disable each one. The activity writes the filter fields and the
 * mLastTime cursor into QuestionnaireHistoryViewModel. It then calls loadHistoryList with a mode
 * number (1 first load, 2 refresh, 3 load more, 4 filtered reload), along with the LoadingPage and
 * SmartRefreshLayout. Results come back on separate LiveData that either replace or append the
 * adapter rows, then store the last row's startTime in mLastTime. Toggling a row calls
 * operateQuestionnaire with its position, and the reply updates that row in place.
 */
package com.qualetix.staffs.discover.ui.questionnaire

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.discover.QuestionnaireHistoryListBean
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.adapter.QuestionnaireHistoryListAdapter
import com.qualetix.staffs.discover.viewmodel.QuestionnaireHistoryViewModel
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.basicres.widget.popup.ItemInputFor2And1DateFilter
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class QuestionnaireHistoryListActivity : BaseMvvmActivityV2<QuestionnaireHistoryViewModel>() {

    /**
     * Index chosen in the status picker: 0 all, 1 enabled, 2 disabled. It only reaches the
     * ViewModel when the filter is confirmed in applyFilter.
     */
    private var mPosition = 0
    /**
     * Created in observeLoading; initEvent and the observers read it, so it must be set before
     * they run or the lateinit access throws.
     */
    private lateinit var mAdapter: QuestionnaireHistoryListAdapter
    /**
     * 筛选框
     */
    private val dialogFilter: BasePopupView by lazy {
        // Lazy, so one popup instance is built on the first tap of the title bar's right button
        // and reused after that, anchored to the title bar; the second input gets an empty hint.
        XPopup.Builder(this)
                .atView(findViewById<TitleBar>(R.id.titlebar))
                .asCustom(ItemInputFor2And1DateFilter(this).setItemInputHints("请输入问卷标题", "")
                        .setSelectItemText("全部")
                        .setSelectVisible(true)
                        .setCallback(object : ItemInputFor2And1DateFilter.ItemFilterCallback {
                            override fun onSelectItemClick(tvSelectItem: TextView) {
                                // The picker writes its label straight into the popup's TextView
                                // and records the index in mPosition.
                                showStatusPicker(tvSelectItem)
                            }

                            override fun onConfirm(layout: ItemInputFor2And1DateFilter, itemInput1: String, itemInput2: String, startDate: String, endDate: String) {
                                // Applies the typed title and the date range, then closes the
                                // popup.
                                applyFilter(startDate, endDate, itemInput1)
                                layout.dismiss()
                            }
                        }))
    }

    /**
     * Maps mPosition to the status code the list request uses: index 1 (enabled) becomes "1",
     * index 2 (disabled) becomes "0", and 0 clears it. For example, picking 已停用 sends mStatus "0".
     * All filter fields are written before reloadList so the reload sees them together.
     */
    private fun applyFilter(startDate: String, endDate: String, title: String) {
        when (mPosition) {
            0 -> viewModel.mStatus = ""
            1 -> viewModel.mStatus = "1"
            2 -> viewModel.mStatus = "0"
        }
        viewModel.mStartTime = startDate
        viewModel.mEndTime = endDate
        viewModel.mTitle = title
        reloadList()
    }

    /**
     * 选择问卷状态
     */
    private fun showStatusPicker(tvSelectItem: TextView) {
        // Labels are in the same order as the mPosition codes handled in applyFilter.
        val mOptionsStatusItems = arrayOf("全部", "已启用", "已停用")
        val dialog = XPopup.Builder(this).asCenterList("", mOptionsStatusItems, { position, text ->
            tvSelectItem.text = text
            // Only the local index and the label change here; nothing reloads until the filter is
            // confirmed.
            mPosition = position
        })
        dialog.bindItemLayout(com.qualeza.bloodsugar2.basicres.R.layout.xpopup_item_center)
                .show()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_questionnaire_history_list
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // The adapter and layout manager are set up ahead of the base initView so that mAdapter
        // exists before initEvent and observeViewModel use it.
        observeLoading()
        super.initView(savedInstanceState, contentView)
    }

    private fun observeLoading() {
        // Binds the loading page to the refresh layout; both views are also handed to
        // loadHistoryList on every call.
        findViewById<LoadingPage>(R.id.loading_page).bindRefreshLayout(this.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srl))
        findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(this)
        mAdapter = QuestionnaireHistoryListAdapter()
        findViewById<RecyclerView>(R.id.recv).adapter = mAdapter
    }

    override fun viewModelClass(): Class<QuestionnaireHistoryViewModel> {
        return QuestionnaireHistoryViewModel::class.java
    }

    override fun doBusiness() {
        // Starts with no status filter, then runs the first load (mode 1).
        viewModel.mStatus = ""
        loadData()
    }

    override fun initEvent() {
        super.initEvent()
        // Retry repeats the first load with whatever filter fields are currently set in the
        // ViewModel.
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                loadData()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })

        findViewById<TitleBar>(R.id.titlebar).setRightClickListener { dialogFilter.show() }
        // Opens the detail screen by route, passing the tapped row's id and title.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            // 跳转问卷详情
            ARouter.getInstance()
                    .build("/Discover/QuestionnaireDetailActivity")
                    .withString("questionnaireId", (mAdapter.data[position] as QuestionnaireHistoryListBean).id)
                    .withString("questionnaireTitle",(mAdapter.data[position] as QuestionnaireHistoryListBean).title)
                    .navigation()
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_operate_button -> {
                    // 如果是已启用则弹窗确认停用问卷、如果是已停用则直接启用问卷
                    if ((mAdapter.data[position] as QuestionnaireHistoryListBean).status == "1") {
                        ConfirmPopups.showMessage(
                                "停用期间，问卷链接关闭，数据不作统计, 是否确认回收问卷《${(mAdapter.data[position] as QuestionnaireHistoryListBean).title}》？",
                                object : ConfirmXPopDialog.ConfirmDialogCallback {
                                    override fun onConfirm(operateWay: Int) {
                                        // A null id is sent as an empty string; "0" is the target
                                        // status for disabling.
                                        viewModel.operateQuestionnaire((mAdapter.data[position] as QuestionnaireHistoryListBean).id ?: "", "0", position)
                                    }

                                    override fun onCancel(operateWay: Int) {

                                    }
                                }
                        )
                    } else {
                        viewModel.operateQuestionnaire((mAdapter.data[position] as QuestionnaireHistoryListBean).id ?: "", "1", position)
                    }
                }
            }
        }
    }

    private fun loadData() {
        viewModel.loadHistoryList(1, findViewById<com.qualeza.bloodsugar2.basicres.widget.LoadingPage>(R.id.loading_page), this.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srl))
    }

    fun refreshList() {
        // Refresh and filtered reload clear the mLastTime cursor first. loadMore keeps it, so
        // paging continues from the last row's startTime stored by the observers.
        viewModel.mLastTime = ""
        viewModel.loadHistoryList(2, this.findViewById<com.qualeza.bloodsugar2.basicres.widget.LoadingPage>(R.id.loading_page), this.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srl))
    }

    fun loadMore() {
        viewModel.loadHistoryList(3, this.findViewById<com.qualeza.bloodsugar2.basicres.widget.LoadingPage>(R.id.loading_page), this.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srl))
    }

    private fun reloadList() {
        viewModel.mLastTime = ""
        viewModel.loadHistoryList(4, this.findViewById<com.qualeza.bloodsugar2.basicres.widget.LoadingPage>(R.id.loading_page), this.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srl))
    }

    override fun observeViewModel(viewModel: QuestionnaireHistoryViewModel?) {
        // Filter results are appended to the current rows. The cursor then moves to the last row's
        // startTime, or to an empty string if that is null.
        viewModel?.mApiFilter?.observe(this, Observer { lists ->
            lists?.let {
                mAdapter.addData(lists)
            }
            viewModel.mLastTime = (mAdapter.data[mAdapter.data.size - 1] as QuestionnaireHistoryListBean).startTime ?: ""
        })

        // Replaces all rows with the first page, then moves the cursor to the new last row.
        viewModel?.mApiFirstLoad?.observe(this, Observer { lists ->
            lists?.let {
                mAdapter.replaceData(lists)
            }
            viewModel.mLastTime = (mAdapter.data[mAdapter.data.size - 1] as QuestionnaireHistoryListBean).startTime ?: ""
        })

        // Load-more pages are appended, and the cursor advances to the new last row.
        viewModel?.mApiLoadmore?.observe(this, Observer { lists ->
            lists?.let {
                mAdapter.addData(lists)
            }
            viewModel.mLastTime = (mAdapter.data[mAdapter.data.size - 1] as QuestionnaireHistoryListBean).startTime ?: ""
        })

        // Filtered reload: closes the loading dialog, shows a "筛选完成" toast and replaces the rows.
        // The cursor moves only when the new list is non-empty.
        viewModel?.mApiRefresh?.observe(this, Observer { lists ->
            dismissLoadingImmediately()
            ToastUtils.show("筛选完成")
            lists?.let {
                mAdapter.replaceData(lists)
            }
            if (!CollectionUtils.isEmpty(lists)) {
                viewModel.mLastTime = (mAdapter.data[mAdapter.data.size - 1] as QuestionnaireHistoryListBean).startTime ?: ""
            }
        })

        // extras carries the position and the new status given to operateQuestionnaire. The row's
        // status is overwritten and only that row is redrawn, so no reload is needed. Status "0"
        // shows the disabled-success toast; anything else shows the enabled-success one.
        viewModel?.mApiQuestionnaireOperate?.observe(this, Observer { payload ->
            payload?.run {
                val data = mAdapter.data
                (data[payload.extras["position"] as Int] as QuestionnaireHistoryListBean).status = payload.extras["status"].toString()
                mAdapter.notifyItemChanged(payload.extras["position"] as Int)
                ToastUtils.show(if (payload.extras["status"].toString() == "0") "问卷停用成功！" else "问卷启用成功！")
            }
        })

    }
}
