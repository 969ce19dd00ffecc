/*
 * Shows a paged, filterable list of patients and lets the user pick one to pass on to the
 * staff-list screen. Four loaders (first load, refresh, load more, filter) each call the view
 * model with a different mode code, the loading page and the refresh layout. Four observed lists
 * feed the adapter back. The view model's pageNum is shared state: it is reset to 1 before a
 * non-appending load and advanced after each delivered page. The adapter's checked flags hold the
 * selection, which the title bar's right button reads.
 */
package com.qualetix.staffs.contact.ui.groupchat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.adapter.GroupChatPatientListAdapter
import com.qualetix.staffs.contact.groupchat.GroupChatPatientListViewModel
import com.qualetix.staffs.core.bean.contact.groupchat.GroupChatPatientContent
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_group_chat_patient_list.*

class GroupChatPatientListActivity :
    BaseMvvmActivityV2<GroupChatPatientListViewModel>() {

    override fun bindLayout(): Int {
        return R.layout.activity_group_chat_patient_list
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
    }

    private fun setAdapter() {
        // The loading page wraps the list, so retry, empty and error states cover the
        // RecyclerView.
        loading_page.setContentView(recv)
        recv.layoutManager = LinearLayoutManager(this)
        // mAdapter is lateinit, so it must be assigned here before initEvent or any observer
        // touches it.
        mAdapter = GroupChatPatientListAdapter()
        recv.adapter = mAdapter
    }

    override fun doBusiness() {
        firstLoadList()
    }

    override fun viewModelClass(): Class<GroupChatPatientListViewModel> {
        return GroupChatPatientListViewModel::class.java
    }

    override fun initEvent() {
        super.initEvent()
        // Retry repeats the first load from page 1.
        loading_page.setRetryAction(LoadingPage.RetryListener { firstLoadList() })
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }
        })
        et_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This only stores the trimmed name; nothing reloads until the filter button is
                // tapped.
                viewModel.name = s?.trim().toString()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })
        // Only patients without a team account can be selected, one at a time
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getData()[position]
            // Rows that already have a team account ignore taps and keep their flag.
            if (item.teamAccId.isNullOrEmpty()) {
                // This clears every selectable row before checking the tapped one, so at most one
                // selectable row is checked.
                mAdapter.getData().forEach {
                    if (it.teamAccId.isNullOrEmpty()) {
                        it.setChecked(0)
                    }
                }
                item.setChecked(1)
                // A full refresh is needed because the previously checked row may be anywhere in
                // the list.
                mAdapter.notifyDataSetChanged()
            }
        }
        tv_filter.setOnClickListener {
            // The keyboard is hidden first so it does not cover the filtered results.
            KeyboardUtils.hideSoftInput(this)
            filter()
        }
        titlebar.setRightClickListener {
            // If several rows are checked, the last one in list order wins.
            var checked = false
            mAdapter.getData().forEach {
                if (it.isChecked == 1) {
                    // A null id is sent on as an empty string.
                    mPatientId = it.id ?: ""
                    checked = true
                }
            }
            if (!checked) {
                // With nothing checked, a short toast is shown and navigation is skipped.
                ToastUtils.showShort("\u8bf7\u9009\u62e9\u60a3\u8005")
            } else {
                // The chosen patient id is handed to the staff list screen through the router.
                ARouter.getInstance()
                    .build("/StaffsContact/GroupChatStaffListActivity") //跳转至指定页面
                    .withString("patientId", mPatientId)
                    .navigation()     //跳转
            }
        }
    }

    // This holds the id from the most recent title-bar confirmation.
    private var mPatientId = ""

    private lateinit var mAdapter: GroupChatPatientListAdapter

    private fun firstLoadList() {
        // Paging restarts at 1; the observer then advances it to 2, so the next load more requests
        // page 2.
        viewModel.pageNum = 1
        viewModel.loadPatients(1, loading_page, srl)
    }

    fun refreshList() {
        viewModel.pageNum = 1
        viewModel.loadPatients(2, loading_page, srl)
    }

    fun loadMore() {
        // There is no reset here, so this requests whatever page the last delivery advanced
        // pageNum to.
        viewModel.loadPatients(3, loading_page, srl)
    }

    fun filter() {
        viewModel.pageNum = 1
        // A new filter restarts paging from page 1 using the stored name.
        viewModel.loadPatients(4, loading_page, srl)
    }

    override fun observeViewModel(viewModel: GroupChatPatientListViewModel?) {
        viewModel?.firstLoadList?.observe(this, object : Observer<List<GroupChatPatientContent?>?> {
            override fun onChanged(t: List<GroupChatPatientContent?>?) {
                t?.let { mAdapter.replaceData(it) }
                // The page advances even when t is null.
                viewModel.pageNum = viewModel.pageNum + 1
            }
        })
        viewModel?.refreshList?.observe(this, object : Observer<List<GroupChatPatientContent?>?> {
            override fun onChanged(t: List<GroupChatPatientContent?>?) {
                t?.let { mAdapter.replaceData(it) }
                viewModel.pageNum = viewModel.pageNum + 1
            }
        })
        viewModel?.loadMoreList?.observe(this, object : Observer<List<GroupChatPatientContent?>?> {
            override fun onChanged(t: List<GroupChatPatientContent?>?) {
                t?.let { mAdapter.addData(it) }
                // Appended pages also advance the counter, e.g. page 2 delivered leaves pageNum at
                // 3.
                viewModel.pageNum = viewModel.pageNum + 1
            }
        })
        viewModel?.filterList?.observe(this, object : Observer<List<GroupChatPatientContent?>?> {
            override fun onChanged(t: List<GroupChatPatientContent?>?) {
                // The loading dialog is dismissed before the success toast is shown.
                dismissLoadingImmediately()
                ToastUtils.show("\u64cd\u4f5c\u6210\u529f")
                t?.let { mAdapter.replaceData(it) }
                // Unlike the other observers, this one advances only on a non-empty result, so an
                // empty filter leaves pageNum at 1.
                if (!CollectionUtils.isEmpty(t)) {
                    viewModel.pageNum = viewModel.pageNum + 1
                }
            }
        })
    }

}
