/*
 * Shows a doctor statistics screen with two tabs for one staff member, each a
 * MemberStatisticsFragment. Both fragments get the same member ID, name and role ID from the
 * launch bundle and differ only in isCmnt: false for the first tab and true for the second. Tab
 * titles and fragments are matched by list position.
 */
package com.qualetix.staffs.statistics.ui.member

import android.os.Bundle
import com.qualeza.bloodsugar2.basicres.ui.tab.TabActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar

class DoctorStatisticsTabActivity : TabActivity<MemberStatisticsViewModel>() {
    /**
     * Index 0 pairs with the isCmnt=false fragment and index 1 with the isCmnt=true fragment;
     * reordering one list without the other mismatches the titles.
     */
    override val tabTitles: MutableList<String> = mutableListOf("出院随访", "社区中心")

    private var staffId = ""//域成员ID
    private var staffName = ""//成员名字
    private var roleId = -1//成员身份ID

    /**
     * No isCmnt is read here, because each tab sets its own value.
     */
    override fun initData(bundle: Bundle?) {
        bundle?.let {
            staffId = it.getString("staffId", "")
            staffName = it.getString("staffName", "")
            roleId = it.getInt("roleId", -1)
        }

    }

    override fun viewModelClass(): Class<MemberStatisticsViewModel> {
        return MemberStatisticsViewModel::class.java
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("医生统计")
    }

    override fun observeViewModel(viewModel: MemberStatisticsViewModel?) {
    }

    override fun doBusiness() {
    }

    /**
     * Lazy, so the fragment arguments hold whatever initData stored before this list is first
     * read.
     */
    override val fragments: MutableList<MemberStatisticsFragment> by lazy {
        val list = mutableListOf<MemberStatisticsFragment>()
        val memberStatisticsFragment = MemberStatisticsFragment()
        memberStatisticsFragment.apply {
            val bundle = Bundle()
            // The first tab is fixed to isCmnt=false, the discharge follow-up mode, whatever the
            // launch bundle held.
            bundle.putBoolean(
                "isCmnt",
                false
            )//出院随访
            bundle.putString(
                "staffId",
                staffId
            )
            bundle.putString(
                "staffName",
                staffName
            )
            bundle.putInt(
                "roleId",
                roleId
            )
            arguments = bundle
        }
        list.add(memberStatisticsFragment)
        val communityStatisticsFragment = MemberStatisticsFragment()
        communityStatisticsFragment.apply {
            val bundle = Bundle()
            // The second tab is fixed to isCmnt=true, the community center mode.
            bundle.putBoolean(
                "isCmnt",
                true
            )//社区中心
            bundle.putString(
                "staffId",
                staffId
            )
            bundle.putString(
                "staffName",
                staffName
            )
            bundle.putInt(
                "roleId",
                roleId
            )
            arguments = bundle
        }
        list.add(communityStatisticsFragment)

        list
    }

}
