/*
 * Shows two tabs, each a BsStatisticsFragment built from the same staff fields that initData
 * reads; the tabs differ only in the isCmnt flag they pass. The fragment list is lazy, so initData
 * must have filled staffId, staffName and roleId before fragments is first read.
 */
package com.qualetix.staffs.statistics.ui.bloodsugar

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.qualeza.bloodsugar2.basicres.ui.tab.TabActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar

class BsStatisticsTabActivity : TabActivity<BsStatisticsViewModel>() {

    /**
     * Titles pair with fragmentList by position: the first title goes with isCmnt false, the
     * second with isCmnt true.
     */
    override val tabTitles = listOf("出院随访", "社区中心")

    override fun initData(bundle: Bundle?) {
        bundle?.let {
            staffId = bundle.getString("staffId", "")
            staffName = bundle.getString("staffName", "")
            // A missing roleId falls back to -1, the same default the single-fragment activity
            // uses.
            roleId = bundle.getInt("roleId", -1)
        }
    }

    override fun observeViewModel(viewModel: BsStatisticsViewModel?) {
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("血糖统计")
    }

    override fun viewModelClass(): Class<BsStatisticsViewModel> = BsStatisticsViewModel::class.java

    override fun doBusiness() {
    }

    private var staffId: String = ""
    private var staffName: String = ""
    private var roleId: Int = -1

    override val fragments: List<Fragment> get() = fragmentList

    /**
     * Both instances are created together on first access and then reused for every later read of
     * fragments.
     */
    private val fragmentList: List<BsStatisticsFragment> by lazy {
        listOf(
            BsStatisticsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isCmnt", false)
                    putString("staffId", staffId)
                    putString("staffName", staffName)
                    putInt("roleId", roleId)
                }
            },
            BsStatisticsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isCmnt", true)
                    putString("staffId", staffId)
                    putString("staffName", staffName)
                    putInt("roleId", roleId)
                }
            }
        )
    }

}
