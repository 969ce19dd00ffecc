/*
 * Lists the mission categories, each row with its count of new tasks, and opens a category's
 * screen on tap. categories fixes the order: row i of items and of the adapter belongs to
 * categories[i], and both the click handler and the count observer rely on this. Counts are
 * fetched on each onResume and on pull-to-refresh. The observer matches each category to a count
 * by its key and redraws all rows.
 */
package com.qualetix.staffs.mission.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.viewmodel.MissionCenterViewModel
import com.qualeza.bloodsugar2.basicres.adapter.HomePageItemAdapter
import com.qualeza.bloodsugar2.basicres.bean.HomePageItem
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 任务中心: one row per task category with its count of new tasks; a row opens that category.
 */
class MissionCenterActivity : BaseMvvmActivityV2<MissionCenterViewModel>() {

    /** Category key (MissionUnreadCount.type) -> title and route, in display order. */
    private val categories = listOf(
        Triple("newPatientOnline", "新患者上线", "/StaffsMission/NewPatientOnlineActivity"),
        Triple("intractablePatient", "难治性患者", "/StaffsMission/IntractablePatientActivity"),
        Triple("subsequentVisit", "复诊任务", "/StaffsMission/SubsequentVisitActivity"),
        Triple("quarterlyBsReport", "季度控糖报告", "/StaffsMission/QuarterlyBsReportActivity"),
        Triple("vipExpireRemind", "会员到期提醒", "/StaffsMission/VipExpireRemindActivity"),
        Triple("calorieCalculate", "卡路里计算", "/StaffsMission/CalorieCalculateActivity"),
        Triple("dailyFood", "日常饮食", "/StaffsMission/DailyFoodActivity"),
        Triple("nurseService", "护理服务", "/StaffsMission/NurseServiceListActivity"),
        Triple("remoteSugarControl", "远程控糖", "/StaffsMission/RemoteSugarControlSegmentControllerActivity")
    )
    /**
     * Built once from categories in the same order, then changed in place whenever counts arrive.
     */
    private val items = categories.map { HomePageItem(R.drawable.mission_placeholder, it.second) }
    private lateinit var adapter: HomePageItemAdapter

    override fun bindLayout(): Int = R.layout.activity_mission_center

    override fun viewModelClass(): Class<MissionCenterViewModel> = MissionCenterViewModel::class.java

    override fun initData(bundle: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        findViewById<TitleBar>(R.id.titlebar).setTitle("任务中心")
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // The loading page wraps the refresh layout and shows it at once, since the rows exist
        // before any count arrives.
        findViewById<LoadingPage>(R.id.loading_page).run { setContentView(srl); showContent() }
        adapter = HomePageItemAdapter(items)
        findViewById<RecyclerView>(R.id.recv).run {
            layoutManager = LinearLayoutManager(this@MissionCenterActivity)
            adapter = this@MissionCenterActivity.adapter
        }
    }

    override fun initEvent() {
        super.initEvent()
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // Only pull-to-refresh is enabled; the category list is fixed, so there are no further
        // pages.
        srl.setEnableLoadMore(false)
        // A refresh reloads the counts and hands the refresh layout to the view model along with
        // the request.
        srl.setOnRefreshListener { viewModel.loadUnreadCount(srl) }
        adapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build(categories[position].third).navigation()
        }
    }

    override fun doBusiness() {}

    override fun onResume() {
        super.onResume()
        // Counts reload on every return to this screen, for example after coming back from a
        // category.
        viewModel.loadUnreadCount(findViewById(R.id.srl))
    }

    override fun observeViewModel(viewModel: MissionCenterViewModel?) {
        viewModel?.mApiUnreadCount?.observe(this) { counts ->
            categories.forEachIndexed { i, c ->
                items[i].unReadedCount = counts?.firstOrNull { it.type == c.first }?.count?.toString()
                items[i].subtitle = "%s个新任务"
            }
            // The whole list is redrawn because every row may have changed.
            adapter.notifyDataSetChanged()
        }
    }
}
