/*
 * Shows a group chat's member list and, for roles other than nurse, a switch for the group's
 * notice setting. initData reads the team id from the bundle and the role code from the routed
 * GroupChatService. initView, doBusiness and initEvent then set up the screen by role, and the
 * view model's LiveData results fill the adapter or the switch. Nurses get a "管理" title action
 * that opens member management, and its result reloads the list. Changes to the notice switch are
 * not sent until shortly after the first notice value arrives.
 */
package com.qualeza.bloodsugar2.basicres.business.groupchat.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.GroupChatService
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils
import com.qualeza.bloodsugar2.basicres.adapter.GroupChatMemberListAdapter
import com.qualeza.bloodsugar2.basicres.bean.im.GroupChatMemberBean
import com.qualeza.bloodsugar2.basicres.business.groupchat.viewmodel.GroupChatMemberViewModel
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.util.Utils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.activity_group_chat_member_list.*

class GroupChatMemberActivity : BaseMvvmActivityV2<GroupChatMemberViewModel>() {

    private var teamAccId = ""
    // Starts as nurse until initData replaces it with the value from GroupChatService.
    private var roleCode = RoleUtils.Role.NURSE.id
    // Passed to member management and compared again in onActivityResult.
    private val requestCode = 10
    private lateinit var adapter: GroupChatMemberListAdapter

    override fun bindLayout(): Int {
        return R.layout.activity_group_chat_member_list
    }

    override fun initData(bundle: Bundle?) {
        if (bundle != null) {
            teamAccId = bundle.getString("teamAccId", "")
        }

        val chatServiceProvider = ARouter
            .getInstance()
            .build("/GroupChat/GroupChatServiceImpl")
            .navigation() as GroupChatService
        roleCode = chatServiceProvider.getRoleCode()
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
        // Nurses hide the notice area, and doBusiness also skips fetching the notice value for
        // them.
        if (roleCode == RoleUtils.Role.NURSE.id) {
            cl_notice.visibility = View.GONE
        }
    }

    override fun doBusiness() {
        // Set before getIsNotice and loadMembers, which are called right after it.
        viewModel?.mTeamAccId = teamAccId
        if (roleCode != RoleUtils.Role.NURSE.id) {
            viewModel?.getIsNotice()
        }
        firstLoadList()
    }

    override fun initEvent() {
        super.initEvent()
        //重试
        loading_page.setRetryAction {
            firstLoadList()
        }
        srl.setEnableLoadMore(false)
        //刷新
        srl.setOnRefreshListener {
            refreshList()
        }

        if (roleCode == RoleUtils.Role.NURSE.id) {
            titlebar.setRightText("管理")
            titlebar.setRightClickListener(View.OnClickListener {
                val chatServiceProvider = ARouter
                    .getInstance()
                    .build("/GroupChat/GroupChatServiceImpl")
                    .navigation() as GroupChatService
                chatServiceProvider.groupChatMemberManage(this, requestCode, teamAccId)
            })
        } else {
            titlebar.setTitle("群设置")
            switch_notice.setOnCheckedChangeListener { button, isChecked ->
                if (!isFirstGetNotice) {
                    // Checked sends 0 and unchecked sends 1, the same mapping the observer uses
                    // when it reads "0" as checked.
                    viewModel?.setIsNotice(if (isChecked) 0 else 1)
                }
            }
        }

    }

    // Stays true until 500 ms after a notice value is observed, so setting isChecked from the
    // fetched value does not trigger setIsNotice.
    private var isFirstGetNotice = true

    private fun firstLoadList() {
        // 1 is used for the first load, for retry and after management returns, and refreshList
        // passes 2. Both results replace all adapter data.
        viewModel.loadMembers(1, loading_page, srl)
    }

    fun refreshList() {
        viewModel.loadMembers(2, loading_page, srl)
    }

    override fun viewModelClass(): Class<GroupChatMemberViewModel> {
        return GroupChatMemberViewModel::class.java
    }

    private fun setAdapter() {
        loading_page.setContentView(recv)
        recv.layoutManager = LinearLayoutManager(this)
        adapter = GroupChatMemberListAdapter()
        recv.adapter = adapter
    }

    override fun observeViewModel(viewModel: GroupChatMemberViewModel?) {
        viewModel?.mApiFirstLoad?.observe(this, Observer { list: List<GroupChatMemberBean?>? ->
            if (list != null) {
                adapter.replaceData(list)
            }
        })

        viewModel?.mApiRefresh?.observe(this, Observer { list: List<GroupChatMemberBean?>? ->
            if (list != null) {
                adapter.replaceData(list)
            }
        })

        viewModel?.mApiGetIsNotice?.observe(this, Observer { notice: String? ->
            switch_notice.isChecked = notice == "0"
            // The delay lets the change event caused by the line above pass before user toggles
            // start being sent.
            Utils.postDelayed(Runnable { isFirstGetNotice = false }, 500)
        })

        viewModel?.mApiSetIsNotice?.observe(this, Observer { result: Int? ->
            switch_notice.isChecked = result != null && result == 0
            ToastUtils.show("操作成功")
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the management screen opened with requestCode returns successfully, the members are
        // loaded again as on first entry.
        if (isResultOk(requestCode, resultCode, this.requestCode)) {
            firstLoadList()
        }
    }

}
