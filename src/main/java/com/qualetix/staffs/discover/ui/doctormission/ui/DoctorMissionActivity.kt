/*
 * Menu screen with two fixed rows. The first opens the mission tracking list, using the view
 * model's package type, and the second opens the history screen grouped by service type. It loads
 * nothing itself: the list is static, so refresh and load-more are off and the loading page shows
 * content at once.
 */
package com.qualetix.staffs.discover.ui.doctormission.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.ui.doctormission.vm.DoctorMissionVM
import com.qualeza.bloodsugar2.basicres.adapter.HomePageItemAdapter
import com.qualeza.bloodsugar2.basicres.bean.HomePageItem
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 医生任务: the doctor missions of the default package (the list screen's own default), or the
 * missions by service package (the history hub).
 */
class DoctorMissionActivity : BaseMvvmActivityV2<DoctorMissionVM>() {

    override fun bindLayout(): Int = R.layout.activity_doctor_mission

    override fun viewModelClass(): Class<DoctorMissionVM> = DoctorMissionVM::class.java

    override fun initData(bundle: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        findViewById<TitleBar>(R.id.titlebar).setTitle("医生任务")
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // The rows are built locally and never reloaded, so both gestures are disabled.
        srl.setEnableRefresh(false)
        srl.setEnableLoadMore(false)
        // Skips the loading state, since there is nothing to wait for.
        findViewById<LoadingPage>(R.id.loading_page).run { setContentView(srl); showContent() }
        // The row order is what the position check in the click listener below relies on.
        val adapter = HomePageItemAdapter(listOf(
            HomePageItem(R.drawable.discover_placeholder, "医生任务跟踪"),
            HomePageItem(R.drawable.discover_placeholder, "按服务类型查看")))
        adapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                // Position 0 passes the title, viewModel.mPackageType and an empty isResearch to
                // the tracking list. Reordering the rows in the list above would change which
                // screen each row opens.
                ARouter.getInstance().build("/Discover/DoctorMissionListActivity")
                    .withString("title", "医生任务跟踪")
                    .withInt("packageType", viewModel.mPackageType)
                    .withString("isResearch", "")
                    .navigation(this)
            } else {
                // Every position other than 0 opens the history screen.
                ARouter.getInstance().build("/Discover/DoctorMissionHistoryActivity").navigation(this)
            }
        }
        findViewById<RecyclerView>(R.id.recv).run {
            layoutManager = LinearLayoutManager(this@DoctorMissionActivity)
            this.adapter = adapter
        }
    }

    /**
     * No request is made here because the screen has no data to fetch.
     */
    override fun doBusiness() {}

    override fun observeViewModel(viewModel: DoctorMissionVM?) {}
}
