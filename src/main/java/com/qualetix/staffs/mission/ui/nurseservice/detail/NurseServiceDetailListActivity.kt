/*
 * Shows two pages of mission fragments for one task and stage in a pager, under two text tabs that
 * also show handled and total counts. Bundle values feed the fragment factory calls. Tab clicks
 * switch pages and highlight one tab. On each resume the view model is asked for counts, and its
 * live data is written into the tab labels. On destroy the factory's fragments are removed and the
 * factory is cleared.
 */
package com.qualetix.staffs.mission.ui.nurseservice.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.factory.ServiceRemindDetailFragmentFactory
import com.qualetix.staffs.mission.viewmodel.NurseServiceDetailVM
import com.qualeza.bloodsugar2.basicres.adapter.PageFragmentAdapter
import com.qualeza.bloodsugar2.basicres.bean.nurseservice.NurseServiceCountBean
import com.qualeza.bloodsugar2.common.util.ColorUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.activity_nurse_service_detail_list.*

/**
 * 护理随访任务列表
 * */
class NurseServiceDetailListActivity : BaseMvvmActivityV2<NurseServiceDetailVM>() {

    private var fragmentList = ArrayList<Fragment>(2)
    private var taskId: String = ""
    private var taskType: Int = 1
    private var stageId: String = ""

    override fun initData(bundle: Bundle?) {
        bundle?.run {
            // A missing key gives an empty string, which is then passed to the factory and the
            // view model as is.
            taskId = getString("id", "").toString()
            stageId = getString("stageId", "").toString()
            // getInt returns 0 when the key is absent, so a bundle without taskType ends up on the
            // daily page.
            taskType = getInt("taskType")
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_nurse_service_detail_list
    }

    override fun doBusiness() {
        // Page order matters: index 0 is the stage page and index 1 the daily page, matching the
        // setCurrentItem indexes in selectTab.
        fragmentList.add(ServiceRemindDetailFragmentFactory.instance.getStageMissionFragment(taskId, stageId))
        fragmentList.add(ServiceRemindDetailFragmentFactory.instance.getDailyMissionFragment(taskId, stageId))
        vp.offscreenPageLimit = 1

        vp.adapter = PageFragmentAdapter(supportFragmentManager, fragmentList)

        // Only exactly 1 opens the stage tab; any other value, such as 2 or 0, opens the daily
        // tab.
        if (taskType == 1) {
            selectTab(tv_stage_mission)
        } else {
            selectTab(tv_daily_mission)
        }
    }

    override fun onResume() {
        super.onResume()
        // The task id is set before getCount so the request uses this task, and it runs on every
        // resume so counts refresh after returning.
        viewModel.mScheduleMainTaskId = taskId
        viewModel.getCount()
    }

    override fun viewModelClass(): Class<NurseServiceDetailVM> {
        return NurseServiceDetailVM::class.java
    }

    override fun initEvent() {
        super.initEvent()
        tv_stage_mission.setOnClickListener { selectTab(it) }
        tv_daily_mission.setOnClickListener { selectTab(it) }
    }

    /**
     * tab切换
     * */
    private fun selectTab(v: View) {
        // Resets both tabs to grey with hidden underlines first, so only the chosen tab ends up
        // highlighted.
        observeToast()
        // A view with any other id leaves both tabs grey and the page unchanged.
        when (v.id) {
            R.id.tv_stage_mission -> {
                vp.setCurrentItem(0, false)
                tv_stage_mission.setTextColor(ColorUtils.getColor(R.color.main))
                tv_stage_mission_line.visibility = View.VISIBLE
            }
            R.id.tv_daily_mission -> {
                vp.setCurrentItem(1, false)
                tv_daily_mission.setTextColor(ColorUtils.getColor(R.color.main))
                tv_daily_mission_line.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 置灰所有tab
     * */
    private fun observeToast() {
        tv_stage_mission.setTextColor(ColorUtils.getColor(R.color.message_title_font))
        tv_daily_mission.setTextColor(ColorUtils.getColor(R.color.message_title_font))

        tv_stage_mission_line.visibility = View.GONE
        tv_daily_mission_line.visibility = View.GONE
    }

    override fun onDestroy() {
        // commitAllowingStateLoss lets these removals go through even if state was already saved.
        supportFragmentManager.beginTransaction()
            .remove(ServiceRemindDetailFragmentFactory.instance.getStageMissionFragment(taskId, stageId)).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction()
            .remove(ServiceRemindDetailFragmentFactory.instance.getDailyMissionFragment(taskId, stageId)).commitAllowingStateLoss()
        ServiceRemindDetailFragmentFactory.instance.removeAllFragment()
        super.onDestroy()
    }

    override fun observeViewModel(viewModel: NurseServiceDetailVM?) {
        viewModel ?: return
        viewModel.mApiCount?.observe(this, { bean: NurseServiceCountBean? ->
            // 展示任务总数量和已处理的任务数量
            tv_stage_mission.run {
                // With handled 3 and total 5 this reads 阶段任务(3/5). A null bean prints null/null.
                text = "阶段任务(" + "${bean?.handledStageTaskCount}" + '/' + "${bean?.stageTaskTotalCount}" + ')'
            }

            tv_daily_mission.run {
                text = "日常任务(" + "${bean?.handledDailyTaskCount}" + '/' + "${bean?.dailyTaskTotalCount}" + ')'
            }
        })
    }
}
