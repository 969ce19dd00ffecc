/*
 * Shows a paged list of past doctor–patient chat sessions, with pull-to-refresh, load-more, a name
 * and date filter, and a tap that opens a message history screen. The patientId from the launch
 * bundle selects the mode. When it is empty, the filter asks for both patient and doctor names;
 * otherwise it asks for a doctor name only. The adapter is built from the same check. Every load
 * goes through viewModel.getSessionList, and results come back on four LiveData streams observed
 * in observeViewModel, which either replace or append to the adapter data. The view model's
 * mLastId serves as the paging cursor: refresh and filter clear it, and the observers set it from
 * the last adapter item.
 */
package com.qualetix.staffs.contact.ui.patient.imhistory

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.adapter.SessionHistoryListAdapter
import com.qualetix.staffs.contact.patient.SessionHistoryViewModel
import com.qualetix.staffs.core.bean.contact.patient.DoctorPatientSessionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.basicres.widget.popup.ItemInputDateFilter
import com.qualeza.bloodsugar2.basicres.widget.popup.ItemInputFor2DateFilter
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SessionHistoryListActivity : BaseMvvmActivityV2<SessionHistoryViewModel>() {

    /**
     * Stays empty when the bundle has no patientId; that empty value selects the two-name filter
     * and is passed to the adapter constructor as false.
     */
    private var patientId: String = ""
    private var patientAccId: String = ""


    /**
     * Created on its first show only, so the view model and the title bar view already exist by
     * then. It is used when patientId is set. The callback writes the doctor name and date range
     * into the view model before filterLoad reads them, then closes the popup.
     */
    private val dialogFilter by lazy {
        val filter = ItemInputDateFilter(this)
            .hint("输入医生姓名")
            .listener(object : ItemInputDateFilter.IFilterListener {
                override fun onFilter(
                    layout: ItemInputDateFilter,
                    itemInput: String,
                    startDate: String,
                    endDate: String
                ) {
                    viewModel.mStaffName = itemInput
                    viewModel.mStartTime = startDate
                    viewModel.mEndTime = endDate
                    filterLoad()
                    layout.dismiss()
                }

            })

        XPopup.Builder(this)
            .atView(findViewById<TitleBar>(R.id.titlebar))
            .asCustom(filter)
    }

    /**
     * Two-input variant used when patientId is empty. The first input goes to mPatientName and the
     * second to mStaffName. It follows the same order: write the fields, load, then dismiss.
     */
    private val dialogFilterForPatientInfo by lazy {
        val filter = ItemInputFor2DateFilter(this)
            .hint("输入患者姓名", "输入医生姓名")
            .listener(object : ItemInputFor2DateFilter.IFilterListener {
                override fun onFilter(
                    layout: ItemInputFor2DateFilter,
                    itemInput1: String,
                    itemInput2: String,
                    startDate: String,
                    endDate: String
                ) {
                    viewModel.mPatientName = itemInput1
                    viewModel.mStaffName = itemInput2
                    viewModel.mStartTime = startDate
                    viewModel.mEndTime = endDate
                    filterLoad()
                    layout.dismiss()
                }

            })

        XPopup.Builder(this)
            .atView(findViewById<TitleBar>(R.id.titlebar))
            .asCustom(filter)
    }

    /**
     * Assigned in setupRecyclerView; initEvent and the observers dereference it, so they rely on
     * initView having run first.
     */
    private lateinit var adapter: SessionHistoryListAdapter


    /**
     * setupRecyclerView computes the adapter flag from patientId, so that flag reflects the bundle
     * value only when this runs before initView.
     */
    override fun initData(bundle: Bundle?) {
        if (bundle != null) {
            patientId = bundle.getString("patientId", "")
            patientAccId = bundle.getString("patientAccId","")
        }
    }

    override fun bindLayout(): Int = R.layout.activity_session_history

    /**
     * setupRecyclerView runs before super.initView, so the adapter is assigned before the base
     * implementation continues.
     */
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setupRecyclerView()
        super.initView(savedInstanceState, contentView)
    }

    private fun setupRecyclerView() {
        // The refresh layout becomes the loading page's content view; getSessionList receives both
        // of these views on every call.
        findViewById<LoadingPage>(R.id.loading_page).setContentView(findViewById<SmartRefreshLayout>(R.id.srl))
        findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(this)
        adapter = SessionHistoryListAdapter(!TextUtils.isEmpty(patientId))
        findViewById<RecyclerView>(R.id.recv).adapter = adapter
    }

    override fun initEvent() {
        super.initEvent()

        // A retry repeats the first load, which also re-sends patientId to the view model.
        findViewById<LoadingPage>(R.id.loading_page).setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

        })
        // The right title button chooses the popup on each click by checking whether patientId is
        // empty.
        findViewById<TitleBar>(R.id.titlebar).setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(patientId)) {
                    dialogFilterForPatientInfo.show()
                } else {
                    dialogFilter.show()
                }
            }
        })
        // Participant 1 is the item's staffId with user type "1", and participant 2 is its
        // patientId with type "2". sessionId is filled from the item's patientAccId. The title
        // text gets the patient and doctor names, and a null name is inserted as an empty string.
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                ARouter.getInstance().build("/BasicCore/MessageHistoryActivity")
                    .withString("participant1UserType","1")
                    .withString("participant1UserId",adapter.getItem(position)?.staffId)
                    .withString("participant2UserType","2")
                    .withString("participant2UserId",adapter.getItem(position)?.patientId)
                    .withString("sessionId",adapter.getItem(position)?.patientAccId)
                    .withString("title","会话历史详情")
                    .withString("sessionTilte",String.format("患者_%s 与 医生_%s 的聊天记录",adapter.getItem(position)?.patientName?:"",adapter.getItem(position)?.staffName?:""))
                    .navigation()
            }


    }

    /**
     * Starts the first load once the screen's setup is done.
     */
    override fun doBusiness() {
        firstLoadList()
    }

    /**
     * Tells the base class which view model type to create for this screen.
     */
    override fun viewModelClass() = SessionHistoryViewModel::class.java


    /////////////////////////////////逻辑///////////////////////////
    private fun firstLoadList() {
        // The view model receives patientId before every first load and retry.
        viewModel.mPatientId = patientId
        // The first load passes code 1 together with both views.
        viewModel.getSessionList(
            1,
            findViewById<LoadingPage>(R.id.loading_page)
            , findViewById<SmartRefreshLayout>(R.id.srl)
        )
    }

    fun refreshList() {
        // Clearing mLastId makes the request start again from the top instead of continuing after
        // the last loaded item.
        viewModel.mLastId = ""
        // After mLastId is cleared, the refresh passes code 2.
        viewModel.getSessionList(
            2,
            findViewById<LoadingPage>(R.id.loading_page)
            , findViewById<SmartRefreshLayout>(R.id.srl)
        )
    }

    /**
     * Leaves mLastId as the last observer set it, so the request continues after the last item
     * shown in the adapter.
     */
    fun loadMore() {
        viewModel.getSessionList(
            3,
            findViewById<LoadingPage>(R.id.loading_page)
            , findViewById<SmartRefreshLayout>(R.id.srl)
        )
    }

    private fun filterLoad() {
        // Like refresh, a new filter starts from an empty mLastId, so earlier paging does not
        // carry over into the filtered results.
        viewModel.mLastId = ""
        // Passes code 4. The name and date fields were written by the popup callback just before
        // this call.
        viewModel.getSessionList(
            4,
            findViewById<LoadingPage>(R.id.loading_page)
            , findViewById<SmartRefreshLayout>(R.id.srl)
        )

    }

    /////////////////////////////OL////////////////////////////////
    override fun observeViewModel(viewModel: SessionHistoryViewModel?) {

        // Filtered results are appended to whatever the adapter already holds. The cursor then
        // moves to the new last item.
        viewModel?.mApiDoctorPatientSessionFilter?.observe(
            this,
            object : Observer<List<DoctorPatientSessionBean>?> {
                override fun onChanged(t: List<DoctorPatientSessionBean>?) {
                    handleList(t)
                }

                private fun handleList(list: List<DoctorPatientSessionBean>?) {
                    if (list != null) {
                        adapter.addData(list)
                    }
                    // mLastId becomes the id of the last item in the adapter, which serves as the
                    // cursor for the next page.
                    viewModel.mLastId = adapter.data[adapter.data.size - 1].id
                }

            })
        // First-load results replace the adapter contents. A null list keeps the previous items,
        // and the cursor still moves to the last of them.
        viewModel?.mApiDoctorPatientSessionFirstLoad?.observe(this, object :
            Observer<List<DoctorPatientSessionBean>?> {
            override fun onChanged(t: List<DoctorPatientSessionBean>?) {
                handleList(t)
            }

            private fun handleList(list: List<DoctorPatientSessionBean>?) {
                if (list != null) {
                    adapter.replaceData(list)
                }
                viewModel.mLastId = adapter.data[adapter.data.size - 1].id
            }

        })
        // Each load-more page is appended after the existing items, so the next loadMore continues
        // from the new last id.
        viewModel?.mApiDoctorPatientSessionLoadmore?.observe(this, object :
            Observer<List<DoctorPatientSessionBean>?> {
            override fun onChanged(t: List<DoctorPatientSessionBean>?) {
                handleList(t)
            }

            private fun handleList(list: List<DoctorPatientSessionBean>?) {
                if (list != null) {
                    adapter.addData(list)
                }
                viewModel.mLastId = adapter.data[adapter.data.size - 1].id
            }

        })
        // Refresh results replace the adapter contents. Before the list is updated, this observer
        // closes the loading dialog and shows a toast.
        viewModel?.mApiDoctorPatientSessionRefresh?.observe(this, object :
            Observer<List<DoctorPatientSessionBean>?> {
            override fun onChanged(t: List<DoctorPatientSessionBean>?) {
                handleList(t)
            }

            private fun handleList(list: List<DoctorPatientSessionBean>?) {
                dismissLoadingImmediately()
                ToastUtils.show("筛选完成")
                if (list != null) {
                    adapter.replaceData(list)
                }
                // The cursor is only updated when the refreshed list has items. An empty or null
                // result leaves mLastId as it was.
                if (!CollectionUtils.isEmpty(list)) {
                    viewModel.mLastId = adapter.data[adapter.data.size - 1].id
                }
            }

        })
    }

}
