package com.qualetix.staffs.core.business.ui.sysmsg

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.util.UserSession
import com.qualetix.staffs.core.bean.UserBean
import com.qualetix.staffs.core.bean.message.SysMsgListBeanV2
import com.qualetix.staffs.core.bean.message.SysMsgUnreadCountBean
import com.qualetix.staffs.core.business.adapter.SysMsgAdapter
import com.qualetix.staffs.core.business.sysmsg.SysMsgViewModel
import com.orhanobut.logger.Logger
import com.qualeza.bloodsugar2.basic.service.service.ISysMsgService
import com.qualeza.bloodsugar2.basicres.util.BadgeTextFormatter
import com.qualeza.bloodsugar2.basicres.widget.drop.DropFake
import com.qualeza.bloodsugar2.common.util.NumberUtils
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_sys_msg_list.*
import org.json.JSONObject

/**
 * 系统消息列表
 */
class SysMsgListActivity : BaseMvvmActivityV2<SysMsgViewModel>()  {
    private lateinit var mNoticeType: String

    private lateinit var mCategory: String

    private lateinit var mTitle: String

    private lateinit var mAdapter: SysMsgAdapter

    /**
     * 删除的位置position
     */
    private var mDeletePosition = 0

    /**
     * 阅读的位置position
     */
    private var mReadPosition = 0

    private var mHeaderView: View? = null

    private var mDfMeasureUnreadCount: DropFake? = null

    private var mDfBsControlUnreadCount: DropFake? = null

    private var mDfMedicationUnreadCount: DropFake? = null

    private var mDfSchemeUnreadCount: DropFake? = null

    private var mClMeasure: ConstraintLayout? = null

    private var mClBsControl: ConstraintLayout? = null

    private var mClMedication: ConstraintLayout? = null

    private var mClScheme: ConstraintLayout? = null

    /**
     * These strings are markers, not addresses. jumpLink and junmop match them with startsWith and
     * swap them for built H5 URLs.
     */
    private var subUrl801 = "subUrl801"
    private var subUrl809 = "subUrl809"
    private var subUrl816 = "subUrl816"
    private var subUrl824 = "subUrl824"

    override fun initData(bundle: Bundle?) {
        bundle?.apply {
            // The lateinit fields are set only here. A null bundle leaves them unset, so initView
            // would throw when it reads mTitle.
            mNoticeType = getString("noticeType", "")
            mCategory = getString("category", "")
            mTitle = getString("title", "系统消息")
        }
        // The route must resolve to an ISysMsgService. A null result or another type makes this
        // cast throw.
        val sysMsgService = ARouter.getInstance().build("/SysMsg_Service/DBServiceImpl").navigation() as ISysMsgService
        sysMsgService.openSysMsg(this)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_sys_msg_list
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        titlebar.setTitle(mTitle)
        setAdapter()
        // Only category "1" has a header. For any other value the header views stay null and every
        // ?. call on them does nothing.
        if (mCategory == "1") {
            // 提示部分
            initHeader()
        }
        super.initView(savedInstanceState, contentView)
    }

    private fun initHeader() {
        mHeaderView = View.inflate(this, R.layout.header_sys_msg, null)
        mDfMeasureUnreadCount = mHeaderView?.findViewById(R.id.df_measure_unread)
        mDfBsControlUnreadCount = mHeaderView?.findViewById(R.id.df_bs_control_unread)
        mDfMedicationUnreadCount = mHeaderView?.findViewById(R.id.df_medication_unread)
        mDfSchemeUnreadCount = mHeaderView?.findViewById(R.id.df_scheme_unread)

        mClMeasure = mHeaderView?.findViewById(R.id.cl_measure)
        mClBsControl = mHeaderView?.findViewById(R.id.cl_bs_control)
        mClMedication = mHeaderView?.findViewById(R.id.cl_medication)
        mClScheme = mHeaderView?.findViewById(R.id.cl_scheme)
        mAdapter.addHeaderView(mHeaderView)
    }

    private fun setAdapter() {
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(this)
        mAdapter = SysMsgAdapter()
        recv.adapter = mAdapter
    }

    override fun doBusiness() {
        // mNoticeType is passed as the notice id and mCategory as the notice type.
        viewModel.mNoticeId = mNoticeType
        viewModel.mNoticeType = mCategory
        firstLoadList()
        getHeaderCount()
    }

    override fun onResume() {
        super.onResume()
        getHeaderCount()
    }

    private fun getHeaderCount() {
        if (mCategory == "1") {
            viewModel.countUnread("605,606,607,608", "", "")
        }
    }

    override fun viewModelClass() = SysMsgViewModel::class.java

    fun loadUserInfo(): UserBean? {
        return UserSession.getUser()
    }

    override fun initEvent() {
        super.initEvent()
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

        titlebar.setRightClickListener(View.OnClickListener {
            viewModel.readAll(mNoticeType, mCategory)
        })

        // onActivityResult receives no position, so the clicked row is kept here and marked read
        // when the detail screen returns "sysMsgIsReaded" as true.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mReadPosition = position
            // Rows that are not SysMsgListBeanV2, or that have an unlisted noticeType, match no
            // branch and do nothing on click.
            when ((mAdapter.getItem(mReadPosition) as? SysMsgListBeanV2)?.noticeType) {
                800, 802, 803, 804 -> {
                    gotoSysMsgDetails(position, "/StaffsCore/SysMsgDetail1Activity")
                }
                805 -> {
                    gotoSysMsgDetails(position, "/StaffsCore/SysMsgDetail2Activity")
                }
                806 -> {
                    gotoSysMsgDetails(position, "/StaffsCore/SysMsgDetail3Activity")
                }
                807, 808 -> {
                    gotoSysMsgDetails(position, "/StaffsCore/SysMsgDetail4Activity")
                }
                811, 812 -> {
                    gotoSysMsgDetails(position, "/StaffsCore/SysMsgDetail6Activity")
                }
                813 -> {
                    gotoSysMsgDetails(position, "/StaffsCore/SysMsgDetail7Activity")
                }
                814 -> {
                    gotoSysMsgDetails(position, "/StaffsCore/SysMsgDetail8Activity")
                }
                815, 817, 819, 820 -> {
                    gotoSysMsgDetails(position, "/StaffsCore/SysMsgDetail9Activity")
                }
                818 -> {
                    gotoSysMsgDetails(position, "/StaffsCore/SysMsgDetail10Activity")
                }
                821, 822 -> {
                    gotoSysMsgDetails(position, "/StaffsCore/SysMsgDetail11Activity")
                }
                801 -> {
                    // noticeData is passed as the JSON parameter that jumpLink parses.
                    jumpLink(subUrl801,(mAdapter.getItem(mReadPosition) as? SysMsgListBeanV2)?.noticeData,(mAdapter.getItem(mReadPosition) as? SysMsgListBeanV2)?.id,position)
                }
                809, 823 -> {
                    jumpLink(subUrl809,(mAdapter.getItem(mReadPosition) as? SysMsgListBeanV2)?.noticeData,(mAdapter.getItem(mReadPosition) as? SysMsgListBeanV2)?.id,position)
                }
                816 -> {
                    jumpLink(if (mAdapter.getItem(mReadPosition) as? SysMsgListBeanV2==null){subUrl816}else{subUrl816},(mAdapter.getItem(mReadPosition) as? SysMsgListBeanV2)?.noticeData,(mAdapter.getItem(mReadPosition) as? SysMsgListBeanV2)?.id,position)
                }
                824 -> {// 开通服务
                    junmop(subUrl824)
                }
            }
        }

        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            val dialogBuilder = AlertDialog.Builder(this@SysMsgListActivity)
            dialogBuilder.setItems(arrayOf("删除"),
                DialogInterface.OnClickListener { dialogInterface, i ->
                    mDeletePosition = position
                    (mAdapter.getItem(mDeletePosition) as? SysMsgListBeanV2)?.id?.let {
                        viewModel.deleteMsg(it)
                    }
                })
            val dialog = dialogBuilder.create()
            dialog.show()
            true
        }

        if (mCategory == "1") {
            mClMeasure?.setOnClickListener {
                gotoSysMsgList("605", "监测方案更新提醒")
            }
            mClBsControl?.setOnClickListener {
                gotoSysMsgList("606", "控糖目标更新提醒")
            }
            mClMedication?.setOnClickListener {
                gotoSysMsgList("607", "用药方案备忘更新提醒")
            }
            mClScheme?.setOnClickListener {
                gotoSysMsgList("608", "方案生效提醒")
            }
        }
    }

    /**
     * A user with isActivate == 0 gets a toast and nothing opens. A null user skips this check.
     * Only the 824 marker is swapped for the service activation page; any other string is opened
     * as given.
     */
    fun junmop(url: String?){
        var subUrl = url
        // 跳转sub消息
        var user = this.loadUserInfo()
        if (user != null) {
            Log.e("TAG", "setMyModules: =================" + user.isActivate)
            if (user.isActivate == 0) {
                ToastUtils.show("当前没有未激活的服务")
                return
            }
        }
        // 开通服务
        if (subUrl!!.startsWith(subUrl824) || subUrl.equals(subUrl824)) {
            subUrl = UrlBuilder.buildH5Url("/modules/cds.html#/serviceActivation")
            Log.e("TAG", "jumpLink: $subUrl")
        }
        ARouter.getInstance().build("/BasicCore/WVCommonActivity")
            .withString("url", subUrl)
            .withString("title", "")
            .navigation()
    }

    /**
     * staffid is JSON text that must hold "id", and "staffId" for the 801 and 816 markers. If
     * parsing fails or a key is missing, the catch shows a toast, nothing opens and the item stays
     * unread. Example: {"id":"5","staffId":"7"} with subUrl801 builds
     * "/modules/cds.html#/dynamicDetailes?id=5&staffId=7".
     */
    fun jumpLink(url: String?, staffid: String?, ids: String?, position: Int) {
        var subUrl = url
        try {
            val json = JSONObject(staffid)
            val id = json.getString("id")
            if (subUrl!!.startsWith(subUrl801)) {
                subUrl =
                    UrlBuilder.buildH5Url("/modules/cds.html#/dynamicDetailes" + "?id=" + id + "&staffId=" + json.getString(
                        "staffId"
                    ))
            } else if (subUrl.startsWith(subUrl809)) {
                subUrl =
                    UrlBuilder.buildH5Url("/modules/cds.html#/myBloodSugatJournal" + "?dynamicId=" + id)
                // The 809 and 823 messages open SysMsgDetail17Activity instead of the shared web
                // view. The early return keeps the navigation below from running a second time.
                ARouter.getInstance().build("/StaffsCore/SysMsgDetail17Activity")
                    .withString("url", subUrl)
                    .withString("title", "")
                    .navigation()
                ids?.let {
                    viewModel.readOne(it)
                    setReaded(position)
                }
                return
            } else if (subUrl.startsWith(subUrl816)) {
                subUrl =
                    UrlBuilder.buildH5Url("/modules/cds.html#/dynamicDetailes" + "?id=" + id + "&staffId=" + json.getString(
                        "staffId"
                    ))
            }
            ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                .withString("url", subUrl)
                .withString("title", "")
                .navigation()
            // The row is marked read locally as soon as navigation starts, without waiting for
            // readOne to finish. A null id skips both steps.
            ids?.let {
                viewModel.readOne(it)
                setReaded(position)
            } // 点击后单独设置已读
        } catch (e: Exception) {
            ToastUtils.show("出错了")
        }
    }

    private fun gotoSysMsgList(noticeType: String, title: String) {
        // Opens this same screen filtered to one notice type. The empty category means the child
        // screen builds no header.
        ARouter.getInstance().build("/StaffsCore/SysMsgListActivity")
            .withString("noticeType", noticeType)
            .withString("category", "")
            .withString("title", title)
            .navigation()
    }

    /**
     * The literal 99 must stay equal to REQUEST_CODE, because onActivityResult only acts on that
     * code when a detail screen reports the message as read.
     */
    private fun gotoSysMsgDetails(position: Int, activity: String) {
        ARouter.getInstance().build(activity)
            .withString("sysMsgId", (mAdapter.getItem(position) as? SysMsgListBeanV2)?.id)
            .withString("sysMsgTitle", (mAdapter.getItem(position) as? SysMsgListBeanV2)?.noticeTypeDesc)
            .navigation(this@SysMsgListActivity, 99)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            data?.extras?.let {
                if (it.getBoolean("sysMsgIsReaded")) {
                    // 单独设置已读
                    setReaded(mReadPosition)
                    Logger.t("t").d("==系统消息==" + requestCode + it.getBoolean("sysMsgIsReaded"))
                }
            }
        }
    }

    /**
     * Changes only the local item and redraws that one row; the server is not told here.
     */
    private fun setReaded(position: Int) {
        (mAdapter.getItem(position) as? SysMsgListBeanV2)?.isReaded = 1
        mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
    }

    private fun setDatasForHeader(data: List<SysMsgUnreadCountBean>?) {

        // Every badge is hidden first, so a type missing from data stays hidden instead of keeping
        // an old count.
        mDfMeasureUnreadCount?.setVisibility(View.GONE)
        mDfBsControlUnreadCount?.setVisibility(View.GONE)
        mDfMedicationUnreadCount?.setVisibility(View.GONE)
        mDfSchemeUnreadCount?.setVisibility(View.GONE)

        data?.let {
            for (d in it) {
                // Null entries and entries with a null noticeType are skipped.
                when (d?.noticeType ?: continue) {
                    "605" -> {   // 监测方案更新提醒
                        mDfMeasureUnreadCount?.text = BadgeTextFormatter.format(d.unreadCount)
                        // A count of "3" shows the badge; "0" or a value that does not parse above
                        // zero hides it.
                        mDfMeasureUnreadCount?.visibility =
                            if (NumberUtils.parseIntSafe(d?.unreadCount) > 0) View.VISIBLE else View.GONE
                    }
                    "606" -> {   // 控糖目标更新提醒
                        mDfBsControlUnreadCount?.text = BadgeTextFormatter.format(d?.unreadCount)
                        mDfBsControlUnreadCount?.visibility =
                            if (NumberUtils.parseIntSafe(d?.unreadCount) > 0) View.VISIBLE else View.GONE
                    }
                    "607" -> { // 用药方案备忘更新提醒
                        mDfMedicationUnreadCount?.text = BadgeTextFormatter.format(d?.unreadCount)
                        mDfMedicationUnreadCount?.visibility =
                            if (NumberUtils.parseIntSafe(d?.unreadCount) > 0) View.VISIBLE else View.GONE
                    }
                    "608" -> { // 方案生效提醒
                        mDfSchemeUnreadCount?.text = BadgeTextFormatter.format(d?.unreadCount)
                        mDfSchemeUnreadCount?.visibility =
                            if (NumberUtils.parseIntSafe(d?.unreadCount) > 0) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /**
     * Mode 1 is the first load. refreshList uses 2 and loadMore uses 3.
     */
    private fun firstLoadList() {
        viewModel.getSysMsgList(1, loadingPage = loading_page, srl = srl)
    }

    /**
     * 下拉刷新
     */
    fun refreshList() {
        viewModel.mCategory = ""
        viewModel.getSysMsgList(2, loadingPage = loading_page, srl = srl)
    }

    /**
     * 上拉加载更多
     */
    fun loadMore() {
        viewModel.getSysMsgList(3, loadingPage = loading_page, srl = srl)
    }

    override fun observeViewModel(viewModel: SysMsgViewModel?) {
        viewModel?.mApiFirstLoad?.observe(this, object : Observer<List<SysMsgListBeanV2>?> {
            override fun onChanged(value: List<SysMsgListBeanV2>?) {
                handleList(value)
            }

            private fun handleList(value: List<SysMsgListBeanV2>?) {
                value?.let {
                    mAdapter.replaceData(it)
                }
                // Stores the id of the last loaded item in viewModel.mCategory. refreshList resets
                // it to "" before loading with mode 2.
                if (mAdapter.data.isNotEmpty()) {
                    viewModel.mCategory = (mAdapter.data[mAdapter.data.size - 1] as? SysMsgListBeanV2)?.id
                }
            }
        })
        viewModel?.mApiRefresh?.observe(this, object : Observer<List<SysMsgListBeanV2>?> {
            override fun onChanged(value: List<SysMsgListBeanV2>?) {
                handleList(value)
            }

            private fun handleList(value: List<SysMsgListBeanV2>?) {
                value?.let {
                    mAdapter.replaceData(it)
                }
                if (mAdapter.data.isNotEmpty()) {
                    viewModel.mCategory = (mAdapter.data[mAdapter.data.size - 1] as? SysMsgListBeanV2)?.id
                }
            }
        })
        viewModel?.mApiLoadmore?.observe(this, object : Observer<List<SysMsgListBeanV2>?> {
            override fun onChanged(value: List<SysMsgListBeanV2>?) {
                handleList(value)
            }

            private fun handleList(value: List<SysMsgListBeanV2>?) {
                value?.let {
                    mAdapter.addData(it)
                }
                if (mAdapter.data.isNotEmpty()) {
                    viewModel.mCategory = (mAdapter.data[mAdapter.data.size - 1] as? SysMsgListBeanV2)?.id
                }
            }
        })
        viewModel?.mApiDeleteMsg?.observe(this, object : Observer<String?> {
            override fun onChanged(value: String?) {
                handleDeleted(value)
            }

            private fun handleDeleted(value: String?) {
                // Whatever the response value, the row at the stored index is removed, so only one
                // pending delete is tracked at a time.
                mAdapter.remove(mDeletePosition)
            }
        })
        viewModel?.mApiMsgReadAll?.observe(this, object : Observer<String?> {
            override fun onChanged(value: String?) {
                handleRead(value)
            }

            private fun handleRead(value: String?) {
                srl.autoRefresh()
                ToastUtils.showSuccess("标记已读成功")
            }
        })
        viewModel?.mApiMsgUnreadCount?.observe(this, object : Observer<List<SysMsgUnreadCountBean>?> {
            override fun onChanged(value: List<SysMsgUnreadCountBean>?) {
                handleUnread(value)
            }

            private fun handleUnread(value: List<SysMsgUnreadCountBean>?) {
                setDatasForHeader(value)
            }
        })
    }

    companion object {
        const val REQUEST_CODE = 99

    }
}
