package com.qualetix.staffs.discover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.discover.R
import com.qualeza.bloodsugar2.basicres.adapter.HomePageItemAdapter
import com.qualeza.bloodsugar2.basicres.bean.HomePageItem
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.RootFragment

/**
 * 发现: one row per staff tool; a row opens its screen (web tools get their page and title). The
 * first rows lead to the other modules' hubs: the patients, the task center, the statistics and the
 * nurses' moments.
 */
open class DiscoverFragment : RootFragment() {

    /** Tool name, route, for web tools the H5 path of the page, and the page's type where it has several. */
    class Tool(val name: String, val route: String, val h5Path: String? = null, val type: Int? = null)

    protected open val tools = listOf(
        Tool("我的患者", "/StaffsContact/PatientFragment"),
        Tool("任务中心", "/StaffsMission/MissionCenterActivity"),
        Tool("统计", "/GroupStatistics/MyStatisticsFragment"),
        Tool("护士动态", "/Moments/MomentsActivity", type = 1),
        Tool("在线查房", "/Discover/CheckRoomActivity"),
        Tool("续费会员查房", "/Discover/CheckRoomVipRenewActivity"),
        Tool("稳糖综合干预（RWCIS）", "/Discover/RwciActivity"),
        Tool("院外血糖管理评测", "/Discover/BsEvaluationListActivity"),
        Tool("问卷调查", "/Discover/QuestionnaireHistoryListActivity"),
        Tool("医生任务跟踪", "/Discover/DoctorMissionActivity"),
        Tool("订单管理", "/Discover/OrderListActivity"),
        Tool("共享文件", "/Discover/SharedFolderListActivity"),
        Tool("文章", "/Discover/ArticleListActivity"),
        Tool("CGM监测", "/StaffsContact/CgmEntranceFragment")
    )

    override fun bindLayout(): Int = R.layout.fragment_discover

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?, view: View) {
        view.findViewById<TitleBar>(R.id.titlebar).setTitle("发现")
        val adapter = HomePageItemAdapter(tools.map { HomePageItem(R.drawable.discover_placeholder, it.name) })
        adapter.setOnItemClickListener { _, _, position -> open(tools[position]) }
        view.findViewById<RecyclerView>(R.id.recv).run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    override fun doBusiness() {}

    private fun open(tool: Tool) {
        val postcard = ARouter.getInstance().build(tool.route)
        tool.h5Path?.let { postcard.withString("url", UrlBuilder.buildH5Url(it)).withString("title", tool.name) }
        tool.type?.let { postcard.withInt("type", it) }
        // a page of another module that is a fragment (patients, statistics) opens in its own screen
        if (postcard.navigation(activity) is Fragment) {
            startActivity(Intent(activity, DiscoverToolActivity::class.java).putExtra("route", tool.route))
        }
    }
}
