/*
 * Shows a fixed menu of doctor-mission categories, and each row opens the mission list screen
 * through ARouter for that category. Every click handler passes three values to
 * gotoDoctorMissionListActivity: a display title, a PackageType code and a research flag string.
 * Category pairs that share a package code, such as department versus single-doctor follow-up, are
 * told apart only by that flag. The view model type is declared for the base class, but this
 * screen neither loads nor observes data.
 */
package com.qualetix.staffs.discover.ui.doctormission.ui

import android.os.Bundle
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.ui.doctormission.vm.DoctorMissionVM as DoctorMissionViewModel
import com.qualeza.bloodsugar2.basicres.constants.PackageType
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2

class DoctorMissionHistoryActivity : BaseMvvmActivityV2<DoctorMissionViewModel>() {

    override fun bindLayout(): Int {
        return R.layout.activity_doctor_mission_history
    }

    override fun doBusiness() {
    }

    override fun viewModelClass(): Class<DoctorMissionViewModel> {
        return DoctorMissionViewModel::class.java
    }

    override fun initData(bundle: Bundle?) {}

    override fun observeViewModel(viewModel: DoctorMissionViewModel?) {}

    /**
     * Calls super first so the base class setup runs before the row click listeners are attached.
     */
    override fun initEvent() {
        super.initEvent()
        //出院随访(科室)
        findViewById<RelativeLayout>(R.id.rl_follow_up).setOnClickListener {
            // Department (科室) variants pass "1" and single-doctor (单医生) variants pass "0" with the
            // same package code. For example, rl_follow_up and rl_leave_hospital both send
            // OUT_HOSPITAL_RESEARCH.
            gotoDoctorMissionListActivity(
                "出院随访(科室)",
                PackageType.OUT_HOSPITAL_RESEARCH.code,
                "1"
            )
        }
        //出院随访(单医生)
        findViewById<RelativeLayout>(R.id.rl_leave_hospital).setOnClickListener {
            gotoDoctorMissionListActivity(
                "出院随访(单医生)",
                PackageType.OUT_HOSPITAL_RESEARCH.code,
                "0"
            )
        }
        //异常患者指导任务
        findViewById<RelativeLayout>(R.id.rl_abnormal_patient).setOnClickListener {
            // Categories without a department or single-doctor split pass an empty flag string
            // rather than "0" or "1".
            gotoDoctorMissionListActivity(
                "异常患者指导任务",
                PackageType.COMMUNITY_SUGAR_WARNING.code,
                ""
            )
        }
        //门诊随访服务
        findViewById<RelativeLayout>(R.id.rl_out_patient).setOnClickListener {
            gotoDoctorMissionListActivity(
                "门诊随访服务",
                PackageType.MEN_ZHEN_FOLLOW_UP.code,
                ""
            )
        }
        //社区随访服务
        findViewById<RelativeLayout>(R.id.rl_community).setOnClickListener {
            gotoDoctorMissionListActivity(
                "社区随访服务",
                PackageType.COMMUNITY_MEN_ZHEN.code,
                ""
            )
        }
        //试用随访服务
        findViewById<RelativeLayout>(R.id.rl_try_service).setOnClickListener {
            gotoDoctorMissionListActivity(
                "试用随访服务",
                PackageType.TRIAL.code,
                ""
            )
        }
        //院外照护(单医生)
        findViewById<RelativeLayout>(R.id.rl_follow_up_single).setOnClickListener {
            gotoDoctorMissionListActivity(
                "院外照护(单医生)",
                PackageType.FOLLOW_UP.code,
                "0"
            )
        }
        //院外照护(科室)
        findViewById<RelativeLayout>(R.id.rl_follow_up_group).setOnClickListener {
            gotoDoctorMissionListActivity(
                "院外照护(科室)",
                PackageType.FOLLOW_UP.code,
                "1"
            )
        }
        //稳糖综合干预（RWCIS）(一个月)
        findViewById<RelativeLayout>(R.id.rl_precise_adjustment_medicine).setOnClickListener {
            // This and the gestation row pass "0" even though no matching "1" row exists in this
            // menu.
            gotoDoctorMissionListActivity(
                "稳糖综合干预（RWCIS）(一个月)",
                PackageType.PRECISE_ADJUSTMENT_MEDICINE.code,
                "0"
            )
        }
        //妊娠期血糖管理
        findViewById<RelativeLayout>(R.id.rl_gestation).setOnClickListener {
            gotoDoctorMissionListActivity(
                "妊娠期血糖管理",
                PackageType.GESTATION_PACKAGE.code,
                "0"
            )
        }
    }

    /**
     * Centralises navigation so every row sends the same three extras. The title is shown as
     * passed, and packageType is sent as an Int.
     */
    private fun gotoDoctorMissionListActivity(
        title: String,
        packageType: Int,
        isResearch: String
    ) {
        // The route path and the extra keys "title", "packageType" and "isResearch" must match
        // what the screen registered at that path reads. Renaming any of them here silently drops
        // the value.
        ARouter.getInstance()
            .build("/Discover/DoctorMissionListActivity")
            .withString("title", title)
            .withInt("packageType", packageType)
            .withString("isResearch", isResearch)
            .navigation()
    }
}
