/*
 * Shows patient statistics in two tabs, one fragment per tab, and gives each fragment the staff
 * extras from the launch bundle. initData fills the fields. The lazy fragments list reads those
 * fields on first access, so that access must come after initData. The activity's own ViewModel is
 * never queried or observed.
 */
package com.qualetix.staffs.statistics.ui.patient

import android.os.Bundle
import com.qualeza.bloodsugar2.basicres.ui.tab.TabActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar

class PatientStatisticsTabActivity : TabActivity<PatientStatisticsViewModel>() {

    /**
     * Titles pair with fragments by index. The first tab gets isCmnt false and the second gets
     * isCmnt true.
     */
    override val tabTitles: List<String> = listOf("出院随访", "社区中心")

    private var staffId: String = ""
    private var staffName: String = ""
    private var roleId: Int = -1

    override fun initData(bundle: Bundle?) {
        // isCmnt is not read from the bundle, because each tab fixes its own value. Missing keys
        // fall back to empty strings and -1.
        bundle?.run {
            staffId = bundle.getString("staffId", "")
            staffName = bundle.getString("staffName", "")
            roleId = bundle.getInt("roleId", -1)
        }
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("患者统计")
    }

    override fun doBusiness() {
    }

    override fun observeViewModel(viewModel: PatientStatisticsViewModel?) {
    }

    override fun viewModelClass(): Class<PatientStatisticsViewModel> {
        return PatientStatisticsViewModel::class.java
    }

    override val fragments: List<PatientStatisticsFragment> by lazy {
        listOf(
            PatientStatisticsFragment().apply {
                arguments = Bundle().apply {
                    putString("staffId", staffId)
                    putString("staffName", staffName)
                    putBoolean("isCmnt", false)
                    putInt("roleId", roleId)
                }
            },
            PatientStatisticsFragment().apply {
                arguments = Bundle().apply {
                    putString("staffId", staffId)
                    putString("staffName", staffName)
                    putBoolean("isCmnt", true)
                    putInt("roleId", roleId)
                }
            }
        )
    }

}
