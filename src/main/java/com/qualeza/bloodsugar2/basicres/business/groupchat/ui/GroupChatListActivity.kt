/*
 * Shows a paged, filterable list of group chats and opens a team session when a row is tapped. The
 * user's role code comes from the GroupChatService found through ARouter, and only the nurse role
 * gets a title-bar "创建" action that calls groupChatCreate. First load, pull-to-refresh, load-more
 * and the name filter each call GroupChatListVM.loadList with a type code and share the view
 * model's page counter mPageNum. Each request kind has its own LiveData, whose observer replaces
 * or appends adapter rows and then advances the page.
 */
package com.qualeza.bloodsugar2.basicres.business.groupchat.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.GroupChatService
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.adapter.GroupChatListAdapter
import com.qualeza.bloodsugar2.basicres.business.groupchat.viewmodel.GroupChatListVM
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_group_chat_list.*

class GroupChatListActivity : BaseMvvmActivityV2<GroupChatListVM>() {

    // Starts as the nurse role until initData reads the real role code. initEvent checks this
    // value, so the role must be loaded before initEvent runs for the create action to be hidden
    // from other roles.
    private var mRoleCode: Int = RoleUtils.Role.NURSE.id

    // This is lateinit, and both initEvent and the observers use it, so setAdapter has to run
    // before them.
    private lateinit var mAdapter: GroupChatListAdapter

    override fun bindLayout(): Int = R.layout.activity_group_chat_list

    override fun initData(bundle: Bundle?) {
        val service = ARouter.getInstance()
            .build("/GroupChat/GroupChatServiceImpl").navigation() as GroupChatService
        mRoleCode = service.getRoleCode()
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
    }

    private fun setAdapter() {
        // loading_page wraps the list so it can show loading and error states, and its retry
        // action calls firstLoadList.
        loading_page.setContentView(recv)
        recv.layoutManager = LinearLayoutManager(this)
        mAdapter = GroupChatListAdapter()
        recv.adapter = mAdapter
    }

    override fun doBusiness() {
        firstLoadList()
    }


    override fun viewModelClass(): Class<GroupChatListVM> {
        return GroupChatListVM::class.java
    }

    override fun initEvent() {
        super.initEvent()

        loading_page.setRetryAction { firstLoadList() }

        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })

        et_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Only stores the trimmed text in the view model; no request is made until
                // tv_filter is tapped.
                viewModel.mName = editable?.trim().toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        tv_filter.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            filter()
        }

        if (mRoleCode == RoleUtils.Role.NURSE.id) {
            titlebar.setRightText("创建")
            titlebar.setRightClickListener(View.OnClickListener {
                val service = ARouter.getInstance()
                    .build("/GroupChat/GroupChatServiceImpl").navigation() as GroupChatService
                service.groupChatCreate()
            })
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val service = ARouter.getInstance()
                .build("/GroupChat/GroupChatServiceImpl").navigation() as GroupChatService
            // position indexes the adapter's current data, so the session opens for that row's
            // teamAccId.
            service.startTeamSession(this@GroupChatListActivity, this.mAdapter.data.get(position).teamAccId)
        }
    }

    // Load types passed to the view model: 1 first load, 2 refresh, 3 load more, 4 filter
    private fun firstLoadList() {
        // First load, refresh and filter reset to page 1, but loadMore keeps whatever page the
        // last observer left.
        viewModel.mPageNum = 1
        viewModel.loadList(1, loading_page, srl)

    }

    fun refreshList() {
        viewModel.mPageNum = 1
        viewModel.loadList(2, loading_page, srl)
    }

    fun loadMore() {
        viewModel.loadList(3, loading_page, srl)
    }

    fun filter() {
        viewModel.mPageNum = 1
        viewModel.loadList(4, loading_page, srl)
    }

    override fun observeViewModel(viewModel: GroupChatListVM?) {
        // Replaces the rows with the filtered result and then always advances the page, even when
        // the result is null. For example, a filter response moves mPageNum from 1 to 2, so the
        // next loadMore runs with 2.
        viewModel?.mApiFilter?.observe(this, Observer {
            if (it != null) {
                mAdapter.replaceData(it)
            }
            viewModel.mPageNum++
        })

        viewModel?.mApiFirstLoad?.observe(this, Observer {
            if (it != null) {
                mAdapter.replaceData(it)
            }
            viewModel.mPageNum++
        })

        // Load-more results are appended rather than replacing the list, and the page advances
        // even when nothing comes back.
        viewModel?.mApiLoadmore?.observe(this, Observer {
            if (it != null) {
                mAdapter.addData(it)
            }
            viewModel.mPageNum++
        })

        // Refresh is the only observer that closes the loading dialog and shows a toast. It
        // advances the page only for a non-empty list, so an empty refresh leaves mPageNum at 1.
        viewModel?.mApiRefresh?.observe(this, Observer {
            dismissLoadingImmediately()
            ToastUtils.show("操作成功")
            if (it != null) {
                mAdapter.replaceData(it)
            }
            if (!CollectionUtils.isEmpty(it)) {
                viewModel.mPageNum++
            }
        })
    }
}
