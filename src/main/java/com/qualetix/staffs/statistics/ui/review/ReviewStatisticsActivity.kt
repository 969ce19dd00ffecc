/*
 * Hosts the follow-up visit statistics screen. It copies four launch extras into fields, builds
 * the content fragment by router path with those same values, and sets the title bar. The fragment
 * is created lazily, so initData has to run before the fragment is first read, or the defaults are
 * forwarded.
 */
package com.qualetix.staffs.statistics.ui.review

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basicres.ui.FragmentContainerActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar

/**
 * 复诊统计
 * */
class ReviewStatisticsActivity : FragmentContainerActivity<ReviewStatisticsViewModel>() {
    private var isCmnt: Boolean = false

    private var staffId: String = ""

    private var staffName: String = ""

    private var roleId: Int = -1

    /**
     * The fields are read once, at first access, so later changes to them do not reach the
     * fragment.
     */
    override val fragment: Fragment by lazy {
        ARouter.getInstance().build("/GroupStatistics/ReviewStatisticsFragment")
                .withBoolean("isCmnt", isCmnt)
                .withString("staffId", staffId)
                .withString("staffName", staffName)
                .withInt("roleId", roleId)
                .navigation() as Fragment
    }

    override fun initData(bundle: Bundle?) {
        // A null bundle leaves all four defaults in place.
        bundle?.run {
            isCmnt = getBoolean("isCmnt", false)
            staffId = getString("staffId", "")
            staffName = getString("staffName", "")
            roleId = getInt("roleId", -1)
        }
    }

    override fun doBusiness() {

    }

    override fun viewModelClass() = ReviewStatisticsViewModel::class.java
    override fun observeViewModel(viewModel: ReviewStatisticsViewModel) {
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setTitle("复诊统计")
    }
}
