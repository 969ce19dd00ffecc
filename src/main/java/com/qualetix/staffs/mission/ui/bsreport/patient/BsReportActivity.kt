/*
 * Shows one patient's reports in three tabs, building each tab fragment through an ARouter path
 * and passing it the patient id read from the launch bundle. The fragments and titles are paired
 * by list position.
 */
package com.qualetix.staffs.mission.ui.bsreport.patient

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.mission.vm.BsReportForPatientVM
import com.qualeza.bloodsugar2.basicres.ui.tab.TabActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar

/**
 * 1、控糖报告
 * 2、阶段效果回顾
 * 3、RWCI小结
 */
class BsReportActivity : TabActivity<BsReportForPatientVM>() {

    private var mPatientId: String = ""

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("控糖报告")
    }

    override fun initData(bundle: Bundle?) {
        // A missing bundle or key leaves the id empty rather than null.
        mPatientId = bundle?.getString("patientId") ?: ""
    }

    override fun viewModelClass(): Class<BsReportForPatientVM> = BsReportForPatientVM::class.java

    override fun doBusiness() {}

    override fun observeViewModel(viewModel: BsReportForPatientVM?) {}

    /**
     * Lazy, so mPatientId is read on first access; it must already be set by initData then, or
     * every tab receives an empty id.
     */
    override val fragments: List<Fragment> by lazy {
        listOf(
            ARouter.getInstance().build("/StaffsMission/BsReportListForPatientFragment")
                .withString("patientId", mPatientId).navigation() as Fragment,
            ARouter.getInstance().build("/BaseCore/TreatmentReportListFragment")
                .withString("patientId", mPatientId).navigation() as Fragment,
            ARouter.getInstance().build("/StaffsMission/RwciListFragment")
                .withString("patientId", mPatientId).navigation() as Fragment
        )
    }

    override val tabTitles: List<String> by lazy {
        // Order must match the fragments list.
        listOf("控糖报告", "阶段效果回顾", "RWCI小结")
    }
}
