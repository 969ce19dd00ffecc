/*
 * Shows a menu of statistics entries for one staff member and sends each tap to a statistics
 * screen. initData reads the member ID, name, role ID and two flags from the launch bundle, and
 * closes the screen when no member ID arrived. initView hides and disables the doctor and patient
 * entries and registers this activity as the click listener for all four. onWidgetClick passes the
 * stored launch values to StatisticsRouterHelper, so every route works from what was read once at
 * start.
 */
package com.qualetix.staffs.statistics.ui.main

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.qualetix.staffs.core.util.UserSession
import com.qualetix.staffs.statistics.R
import com.qualetix.staffs.statistics.util.StatisticsRouterHelper
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel as BaseMvvmViewModel

class StaffStatisticsMainActivity : BaseMvvmActivityV2<BaseMvvmViewModel>() {
    /**
     * Passed on to every route except the doctor tab screen, and combined with isGroup in
     * isAllSystem.
     */
    private var isCmnt: Boolean = false

    private var isGroup = false
    //目标成员ID
    private var staffId = ""

    private var staffName = ""

    //目标身份ID
    private var roleId = -1

    override fun initData(bundle: Bundle?) {
        bundle?.let {
            // A missing key or a null bundle leaves the member ID empty, which triggers the finish
            // below.
            staffId = it.getString("staffId", "")
            staffName = it.getString("staffName", "")
            isCmnt = it.getBoolean("isCmnt")
            isGroup = it.getBoolean("isGroup")
            roleId = it.getInt("roleId", -1)

        }

        if (staffId.isEmpty()) {
            //返回上一页
            ToastUtils.showToast("缺少成员ID，无法获取数据")
            // finish() does not return from this method, so any code after this check still runs.
            finish()
        }
    }

    override fun bindLayout() = R.layout.activity_staff_statistics_main

    override fun viewModelClass() = BaseMvvmViewModel::class.java

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        findViewById<TextView>(R.id.tv_doctor_statistics).text = "医生统计"
        // INVISIBLE keeps the entry's space in the layout, unlike GONE, so the other entries do
        // not shift.
        findViewById<TextView>(R.id.tv_doctor_statistics).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_doctor_statistics).isEnabled = false
        findViewById<TextView>(R.id.tv_patient_statistics).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_patient_statistics).isEnabled = false
        // Registering this activity as the listener is what routes taps into onWidgetClick.
        findViewById<TextView>(R.id.tv_bs_statistics).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_bs_records).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_patient_statistics).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_doctor_statistics).setOnClickListener(this)
    }

    override fun onWidgetClick(view: View?, viewId: Int) {
        super.onWidgetClick(view, viewId)
        when (viewId) {
            R.id.tv_bs_statistics -> {//血糖统计
                StatisticsRouterHelper.goStaffBsStatistics(staffId, staffName,roleId, isCmnt)
            }
            R.id.tv_bs_records -> {//血糖记录
                // Unlike the other routes, this one takes the role ID from the current UserSession
                // instead of the target member's roleId.
                StatisticsRouterHelper.goStaffBsSingleList(staffId, staffName, isCmnt, UserSession.getBusinessRoleId())
            }
            R.id.tv_patient_statistics -> {//患者统计

                StatisticsRouterHelper.goStaffPatientStatistics(staffId, staffName, isCmnt, roleId)
            }
            R.id.tv_doctor_statistics -> {//医生统计
                // Both flags true, for example isCmnt=true and isGroup=true, opens the two-tab
                // screen, which sets isCmnt per tab itself; any other combination opens the single
                // screen with the stored isCmnt.
                if (isAllSystem()) {
                    StatisticsRouterHelper.goStaffDoctorStatisticsTab(staffId, staffName,roleId)
                } else {
                    StatisticsRouterHelper.goStaffDoctorStatistics(staffId, staffName, isCmnt, roleId)
                }
            }
        }
    }

    override fun observeViewModel(viewModel: BaseMvvmViewModel?) {
        //不需要
    }

    override fun doBusiness() {
        //不需要
    }

    /**
     * True only when both launch flags are true.
     */
    private fun isAllSystem(): Boolean {
        return isCmnt && isGroup
    }

}
