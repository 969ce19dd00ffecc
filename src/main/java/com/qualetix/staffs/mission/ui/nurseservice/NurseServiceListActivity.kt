/*
 * Shows a paged list of nurse service tasks and sends every load through NurseServiceVM.getList
 * with a load type: 1 for the first load and retries, 2 for pull-to-refresh, 3 for load-more and 4
 * for filtering. The view model publishes each kind of result on its own LiveData. The observers
 * here either replace or append the adapter's data and then advance the view model's mPageNum, so
 * the page counter lives in the view model but is moved forward by this activity. A popup opened
 * from the title bar collects a patient name and a status, which are written into the view model
 * before a filtered reload.
 */
package com.qualetix.staffs.mission.ui.nurseservice

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.NurseServiceAdapter
import com.qualetix.staffs.mission.viewmodel.NurseServiceVM
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.NurseServiceContent
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.basicres.widget.popup.InputAndSelectFilter
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 护理服务列表
 */
class NurseServiceListActivity : BaseMvvmActivityV2<NurseServiceVM>() {
    /**
     * Assigned in initView; initEvent registers a click listener on it, so initView must have run
     * first.
     */
    private lateinit var adapter: NurseServiceAdapter
    override fun initData(bundle: Bundle?) {

    }

    override fun bindLayout(): Int {
        return R.layout.activity_nurse_service
    }

    override fun initView(bundle: Bundle?, contentView: View?) {
        super.initView(bundle,contentView)
        val loadingPage = findViewById<LoadingPage>(R.id.loading_page)
        // Registers the refresh layout as the loading page's content; both views are then handed
        // to every getList call.
        loadingPage.setContentView(findViewById(R.id.srl))
        val recv = findViewById<RecyclerView>(R.id.recv)
        recv.layoutManager = LinearLayoutManager(this)
        adapter= NurseServiceAdapter()
        findViewById<RecyclerView>(R.id.recv).adapter=adapter
    }

    override fun doBusiness() {
        // The first fetch uses load type 1, whose result arrives on mApiFirstLoad.
        loadFirstPage()
    }

    override fun viewModelClass(): Class<NurseServiceVM> {
        return NurseServiceVM::class.java
    }

    /**
     * The chosen label is shown in tvSelectItem and the status is only stored in
     * viewModel.mStatus, so it takes effect on the next filter() call.
     */
    private fun showStatusDialog(tvSelectItem: TextView) {
        val titles = arrayOf("全部", "未完成", "已完成")
        XPopup.Builder(this@NurseServiceListActivity)
            .asCenterList(
                "",
                titles
            ) { position, text ->
                tvSelectItem.text = text
                // 全部 -> null, 未完成 -> 0, 已完成 -> 1
                viewModel.mStatus = when (position) {
                    0 -> null
                    1 -> 0
                    else -> 1
                }
            }
            .bindItemLayout(com.qualeza.bloodsugar2.basicres.R.layout.xpopup_item_center)
            .show()
    }

    /**
     * 监听事件
     */
    override fun initEvent() {
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object :
            LoadingPage.RetryListener {
            override fun onRetry() {
                // A retry repeats the first load with type 1 and does not reset mPageNum.
                loadFirstPage()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
               loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

        })
        findViewById<TitleBar>(R.id.titlebar).setRightClickListener {
            // dialogFilter is lazy, so the popup is built on the first tap and reused afterwards.
            dialogFilter.show()
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.iv_avatar_pic ->{
                    val postcard = ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                    // The item is cast to a nullable type, so a missing item passes a null
                    // patientId instead of throwing.
                    postcard.withString("patientId", (adapter.getItem(position) as NurseServiceContent?)?.patientId)
                        .navigation()
                }
                // Both buttons open the same detail screen with the same scheduleMainTaskId; only
                // taskType differs, 1 here and 2 for the daily button.
                R.id.tv_stage_btn -> {
                    ARouter.getInstance()
                        .build("/StaffsMission/NurseServiceDetailListActivity")
                        .withString("id", adapter.data[position].scheduleMainTaskId)
                        .withInt("taskType", 1).navigation()
                }
                R.id.tv_daily_btn -> {
                    ARouter.getInstance()
                        .build("/StaffsMission/NurseServiceDetailListActivity")
                        .withString("id", adapter.data[position].scheduleMainTaskId)
                        .withInt("taskType", 2).navigation()
                }
            }
        }
    }
    private fun loadFirstPage() {
        viewModel.getList(
            loadType = 1,
            loadingPage = findViewById(R.id.loading_page),
            srl = findViewById(R.id.srl)
        )
    }

      /**
       * Resets to page 1 before a type 2 request, whose result arrives on mApiRefresh.
       */
      fun refreshList() {
        viewModel.mPageNum=1
        viewModel.getList(
            loadType = 2,
            loadingPage = findViewById(R.id.loading_page),
            srl = findViewById(R.id.srl)
        )
    }

     /**
      * Requests whatever mPageNum the observers left after the previous page, for example 2 after
      * the first page loaded.
      */
     fun loadMore() {
        viewModel.getList(
            loadType = 3,
            loadingPage = findViewById(R.id.loading_page),
            srl = findViewById(R.id.srl)
        )
    }
    /**
     * 筛选列表
     */
    fun filter() {
        // Filtering restarts from page 1 so that the result replaces the list instead of extending
        // it.
        viewModel.mPageNum=1
        viewModel.getList(
            loadType = 4,
            loadingPage = findViewById(R.id.loading_page),
            srl = findViewById(R.id.srl)
        )
    }

    override fun observeViewModel(viewModel: NurseServiceVM?) {
        // A filter result replaces the list, and the page still advances when the list is null.
        viewModel?.mApiFilter?.observe(this, Observer<List<NurseServiceContent>> { list ->
            if (list != null) {
                adapter.replaceData(list)
            }
            viewModel.mPageNum++
        })
        viewModel?.mApiFirstLoad?.observe(this, Observer<List<NurseServiceContent>> { list ->
            if (list != null) {
                adapter.replaceData(list)
            }
            viewModel.mPageNum++
        })
        // Load-more results are appended to the end of the existing data.
        viewModel?.mApiLoadmore?.observe(this, Observer<List<NurseServiceContent>> { list ->
            if (list != null) {
                adapter.addData(list)
            }
            viewModel.mPageNum++
        })
        // This observer closes the loading dialog and shows a success toast. The page advances
        // only for a non-empty list, so an empty refresh leaves mPageNum at 1.
        viewModel?.mApiRefresh?.observe(this, Observer<List<NurseServiceContent>> { list ->
            dismissLoadingImmediately()
            ToastUtils.showSuccess("筛选完成")
            if (list != null) {
                adapter.replaceData(list)
            }
            if (!CollectionUtils.isEmpty(list)){
                viewModel.mPageNum++
            }
        })
    }

    // 筛选弹窗
    private val dialogFilter: BasePopupView by lazy {
        val filterPopup = InputAndSelectFilter(this@NurseServiceListActivity)
            .hint("患者姓名", "全部")
            .listener(object :
                InputAndSelectFilter.IFilterListener {
                override fun onSelectItemClick(tvSelectItem: TextView, position: Int) {
                    showStatusDialog(tvSelectItem)
                }

                override fun onFilter(paramFilter: InputAndSelectFilter) {
                    KeyboardUtils.hideKeyboard(this@NurseServiceListActivity)
                    // The name is trimmed before it is stored, and the status was already set by
                    // showStatusDialog. The popup is dismissed after the request is started.
                    viewModel.mPatientName = paramFilter.input.trim()
                    filter()
                    paramFilter.dismiss()
                }
            })
        // Anchors the filter popup to the title bar that opens it.
        XPopup.Builder(this@NurseServiceListActivity)
            .atView(findViewById<TitleBar>(R.id.titlebar))
            .asCustom(filterPopup)
    }



}
