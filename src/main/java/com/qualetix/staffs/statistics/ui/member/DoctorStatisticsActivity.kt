/*
 * Hosts one MemberStatisticsFragment for a single staff member. initData copies isCmnt, the member
 * ID, name and role ID from the launch bundle. The title and the fragment's arguments are then
 * built from those fields, so the screen's community or project mode depends on isCmnt alone.
 */
package com.qualetix.staffs.statistics.ui.member

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.qualeza.bloodsugar2.basicres.ui.FragmentContainerActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar

/**
 * @Description: 项目成员的统计
 */
class DoctorStatisticsActivity : FragmentContainerActivity<MemberStatisticsViewModel>() {
    private var isCmnt = false
    private var staffId = ""//域成员ID
    private var staffName = ""//成员名字
    private var roleId = -1//成员身份ID

    /**
     * With a null bundle all four fields keep their defaults, and the fragment receives those
     * defaults.
     */
    override fun initData(bundle: Bundle?) {
        bundle?.let {
            isCmnt = it.getBoolean("isCmnt")
            staffId = it.getString("staffId", "")
            staffName = it.getString("staffName", "")
            roleId = it.getInt("roleId", -1)
        }
    }

    override fun initTitleBar(titlebar: TitleBar) {
        // isCmnt true shows the community doctor title; false shows the project group member
        // title.
        titlebar.setTitle(if (isCmnt) "社区医生统计" else "项目组成员统计")
    }

    override fun viewModelClass(): Class<MemberStatisticsViewModel> {
        return MemberStatisticsViewModel::class.java
    }

    override fun observeViewModel(viewModel: MemberStatisticsViewModel?) {
    }

    override fun doBusiness() {
    }

    /**
     * Built lazily, so it captures the field values at first access; the host must read it only
     * after initData has run, or it carries the defaults.
     */
    override val fragment: Fragment by lazy {
        MemberStatisticsFragment().apply {
            val bundle = Bundle()
            bundle.putBoolean("isCmnt", isCmnt)
            bundle.putString("staffId", staffId)
            bundle.putString("staffName", staffName)
            bundle.putInt("roleId", roleId)
            arguments = bundle
        }
    }
}
