/*
 * Shows a selectable staff list loaded through GroupChatStaffListViewModel, and the title bar's
 * right button either creates a group chat for a patient or submits member changes for an existing
 * group. A non-empty mPatientId means create mode, and an empty one means managing the group named
 * by mTeamAccId. Both ids are restored in initData and handed to the view model in doBusiness
 * before the list loads. Observers then fill the adapter and react to the create or manage result.
 * Each row's status holds its selection: "1" means selected.
 */
package com.qualetix.staffs.contact.ui.groupchat

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.adapter.GroupChatStaffListAdapter
import com.qualetix.staffs.contact.groupchat.GroupChatStaffListViewModel
import com.qualetix.staffs.core.bean.contact.groupchat.GroupChatCreateRequestBean
import com.qualetix.staffs.core.bean.contact.groupchat.GroupChatMemberManageRequestBean
import com.qualetix.staffs.core.bean.contact.groupchat.GroupChatStaffListBean
import com.qualetix.staffs.core.bean.contact.groupchat.Member
import com.qualetix.staffs.core.bean.contact.groupchat.Staff
import com.qualeza.bloodsugar2.basic.service.service.IMService
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils
import com.qualeza.bloodsugar2.common.util.ActivityUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_group_chat_staff_list.*

class GroupChatStaffListActivity : BaseMvvmActivityV2<GroupChatStaffListViewModel>() {
    override fun bindLayout(): Int {
        return R.layout.activity_group_chat_staff_list
    }

    /** 所属患者id */
    private var mPatientId = ""

    // Created in setupRecyclerView, and initEvent and the observers use it, so that setup must run
    // first or the lateinit access throws.
    private lateinit var mAdapter: GroupChatStaffListAdapter

    /** 群id */
    private var mTeamAccId = ""

    // The ids are read only from a saved state bundle; with none, both stay empty, which puts the
    // screen in management mode.
    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            mPatientId = savedInstanceState.getString("patientId", "")
            mTeamAccId = savedInstanceState.getString("teamAccId", "")
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setupRecyclerView()
        if (TextUtils.isEmpty(mPatientId)) {
            titlebar.setTitle("管理群成员")
        }
    }

    private fun setupRecyclerView() {
        loading_page.setContentView(recv)
        recv.layoutManager = LinearLayoutManager(this)
        mAdapter = GroupChatStaffListAdapter()
        recv.adapter = mAdapter
    }

    override fun doBusiness() {
        viewModel?.patientId = mPatientId
        viewModel?.teamAccId = mTeamAccId
        firstLoadList()
    }

    override fun viewModelClass(): Class<GroupChatStaffListViewModel> = GroupChatStaffListViewModel::class.java

    override fun initEvent() {
        super.initEvent()
        loading_page.setRetryAction {
            firstLoadList()
        }
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener(object: OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refreshList()
            }

        })
        // A tap flips the row between "1" and "0" and redraws only that row; nothing is sent until
        // the right button is pressed.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mAdapter.data[position] as GroupChatStaffListBean
            if ("1" == bean.status) {
                bean.status = "0"
            } else {
                bean.status = "1"
            }
            mAdapter.notifyItemChanged(position)
        }
        titlebar.setRightClickListener {
            if (!TextUtils.isEmpty(mPatientId)) {
                if (createGroupChat()) {
                    return@setRightClickListener
                }
            } else {
                // In management mode every row is sent with its current status, selected or not.
                val members = ArrayList<Member>()
                mAdapter.data.forEach {
                    members.add(Member(it.staffId, it.staffAccId, it.roleId, it.status))
                }
                val dataBean = GroupChatMemberManageRequestBean(mTeamAccId, members)
                viewModel?.manageGroupChatMembers(dataBean)
            }
        }
    }

    // Returns true after a prompt toast when no row has status "1". Otherwise it builds a create
    // request from the selected rows only, passes it to the view model and returns false. For
    // statuses "1","0","1" the request holds the first and third staff.
    private fun createGroupChat(): Boolean {
        var alreadySelect = false
        mAdapter.data.forEach {
            if ("1" == it.status) {
                alreadySelect = true
            }
        }
        if (!alreadySelect) {
            ToastUtils.showShort("请选择联系人")
            return true
        }
        //创建群聊
        val staffs = ArrayList<Staff>()
        mAdapter.data.forEach {
            if ("1" == it.status) {
                staffs.add(Staff(it.staffId, it.staffAccId, it.roleId))
            }
        }
        val param = GroupChatCreateRequestBean(mPatientId, staffs)
        viewModel?.createGroupChat(param)
        return false
    }

    /** 设置选择默认状态
     * 默认:科主任和医生选中
     * @param list staff
     */
    private fun setDefaultStatus(list: List<GroupChatStaffListBean>){
        // Only sets director and doctor rows to "1" and never clears a status; rows with a null
        // roleId are skipped. For roles director and nurse, only the director row becomes
        // selected.
        list.forEach {
            it.roleId?.apply {
                if (RoleUtils.Role.DIRECTOR.id == this || RoleUtils.Role.DOCTOR.id == this) {
                    it.status = "1"
                }
            }
        }
    }

    private fun firstLoadList() {
        // 1：首次加载
        viewModel.loadStaffs(1, loading_page, srl)
    }

    fun refreshList() {
        // 2：刷新
        viewModel.loadStaffs(2, loading_page, srl)
    }

    override fun observeViewModel(viewModel: GroupChatStaffListViewModel?) {
        viewModel?.firstLoadList?.observe(this, Observer { list ->
            if (TextUtils.isEmpty(mTeamAccId)) {
                //创建群聊，则设置默认选择科主任和医生
                setDefaultStatus(list)
            }
            mAdapter.replaceData(list)
        })
        viewModel?.loadMoreList?.observe(this, Observer { list ->
            if (TextUtils.isEmpty(mTeamAccId)) {
                //创建群聊，则设置默认选择科主任和医生
                setDefaultStatus(list)
            }
            // Load-more results also replace the adapter data instead of appending.
            mAdapter.replaceData(list)
        })
        viewModel?.createResult?.observe(this, Observer {
            // An empty group account id counts as a failed create, so a toast shows and the screen
            // stays open.
            if (TextUtils.isEmpty(it)) {
                ToastUtils.showShort("数据异常，teamAccId为空")
                return@Observer
            }
            //创建群聊成功，跳转到聊天页面
            val imService = ARouter.getInstance().build("/IM/IMServiceImpl").navigation() as IMService
            imService.openChat(this, it)
            //群聊Activity弹栈
            ActivityUtils.finishActivity(GroupChatPatientListActivity::class.java)
            finish()
        })
        viewModel?.memberManageResult?.observe(this, Observer {
            // The observed value is ignored; any emission returns RESULT_OK and closes.
            setResult(Activity.RESULT_OK)
            finish()
        })
    }
}
