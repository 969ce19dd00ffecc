/*
 * Lists six statistics entries and, on a tap, opens the matching screen through
 * StatisticsRouterHelper or ARouter. The target depends on the row position and on the user's role
 * from UserSession. CMNT_LEADER and CMNT_NURSE count as community (isCmnt). Community users who
 * also pass RoleChecks.isManagerRole get the per-system tab screens.
 */
package com.qualetix.staffs.statistics.ui.main

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.util.UserSession
import com.qualetix.staffs.statistics.R
import com.qualetix.staffs.statistics.util.StatisticsRouterHelper
import com.qualeza.bloodsugar2.basicres.adapter.HomePageItemAdapter
import com.qualeza.bloodsugar2.basicres.bean.HomePageItem
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils
import com.qualeza.bloodsugar2.basicres.misc.RoleChecks
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.RootFragment

/** 统计 tab: the user's own statistics, one row per kind. */
class MyStatisticsFragment : RootFragment() {

    /**
     * Row order matters because open() dispatches on the index into this list. Reordering or
     * inserting a title changes which screen each row opens.
     */
    private val items = listOf("血糖统计", "患者统计", "医生统计", "复诊统计", "血糖记录", "血糖流水")

    override fun bindLayout(): Int = R.layout.fragment_my_statistics

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?, view: View) {
        view.findViewById<TitleBar>(R.id.titlebar).setTitle("统计")
        // Every row gets the same placeholder icon; only the title differs.
        val adapter = HomePageItemAdapter(items.map { HomePageItem(R.drawable.discover_placeholder, it) })
        adapter.setOnItemClickListener { _, _, position -> open(position) }
        view.findViewById<RecyclerView>(R.id.recv).run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    override fun doBusiness() {}

    private fun open(position: Int) {
        // The role is read at tap time, not when the list is built, so the branch always follows
        // the current session.
        val roleId = UserSession.getUserRoleId()
        val role = UserSession.getUserRole()
        val isCmnt = role == RoleUtils.Role.CMNT_LEADER || role == RoleUtils.Role.CMNT_NURSE
        // community plus group (the community nurse, RoleChecks): the screens with a tab per system
        val isAllSystem = isCmnt && RoleChecks.isManagerRole(roleId)
        // Index 3 (复诊统计) has no branch of its own and falls to else, which opens the review
        // statistics route with isCmnt and roleId.
        when (position) {
            0 -> if (isAllSystem) StatisticsRouterHelper.goBsStatisticsTab(roleId) else StatisticsRouterHelper.goBsStatistics(roleId, isCmnt)
            1 -> if (isAllSystem) StatisticsRouterHelper.goPatientStatisticsTab(roleId) else StatisticsRouterHelper.goPatientStatistics(isCmnt, roleId)
            2 -> if (isAllSystem) StatisticsRouterHelper.goDoctorStatisticsTab(roleId) else StatisticsRouterHelper.goDoctorStatistics(isCmnt, roleId)
            // Row 4 ignores isAllSystem and passes the manager check on its own, so a
            // non-community manager also gets true there.
            4 -> StatisticsRouterHelper.goBsStandardList(isCmnt, RoleChecks.isManagerRole(roleId), roleId)
            // The cases are checked in order: a community manager gets the system list, another
            // community user the check list, and everyone else the single list. In that last case
            // isCmnt is always false.
            5 -> when {
                isAllSystem -> StatisticsRouterHelper.goBsSystemList()
                isCmnt -> StatisticsRouterHelper.goBsCheckList()
                else -> StatisticsRouterHelper.goBsSingleList(isCmnt, roleId)
            }
            else -> ARouter.getInstance().build("/GroupStatistics/ReviewStatisticsActivity")
                .withBoolean("isCmnt", isCmnt)
                .withInt("roleId", roleId)
                .navigation(activity)
        }
    }
}
