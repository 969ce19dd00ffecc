/*
 * Shows the member total and today's additions on the statistics screen, with labels chosen by the
 * inherited isCmnt flag. doBusiness asks the ViewModel for statistics. observeViewModel passes
 * each LiveData update to showStatistics. clickFilter changes the labels and asks again. initView
 * has to run before any data arrives, because it sets the placeholder count that showStatistics
 * later overwrites.
 */
package com.qualetix.staffs.statistics.ui.member

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.qualetix.staffs.core.bean.MemberStatisticsBean
import com.qualetix.staffs.statistics.R
import com.qualetix.staffs.statistics.ui.AbsStatisticsFragment
import com.qualetix.staffs.statistics.ui.AbsStatisticsFragment.StatisticsEnum
import com.noober.background.view.BLTextView

class MemberStatisticsFragment : AbsStatisticsFragment<MemberStatisticsViewModel>() {

    override val statisticsType: StatisticsEnum = StatisticsEnum.DOCTOR

    override fun observeViewModel(viewModel: MemberStatisticsViewModel) {
        super.observeViewModel(viewModel)
        // The fragment itself is the lifecycle owner, so LiveData stops calling this observer once
        // the fragment is destroyed.
        viewModel.apiQueryStatistics.observe(this, object : Observer<MemberStatisticsBean?> {
            override fun onChanged(bean: MemberStatisticsBean?) {
                showStatistics(bean)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        requireView().findViewById<TextView>(R.id.tv_label_today).text =
            if(isCmnt)"社区医生" else "项目组成员"
        requireView().findViewById<BLTextView>(R.id.tv_today_number).text = "今日+0"
    }

    override fun doBusiness() {
        viewModel.queryStatistics()
    }

    override fun clickFilter() {
        // INVISIBLE keeps the view's space in the layout. showStatistics never restores
        // visibility, so the today count stays hidden after the first filter.
        requireView().findViewById<BLTextView>(R.id.tv_today_number).visibility =
            View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_label_today).text =
            if(isCmnt) "期间新增社区医生" else "期间新增课题组成员"
        viewModel.queryStatistics()
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_member_statistics
    }

    override fun viewModelClass(): Class<MemberStatisticsViewModel> {
        return MemberStatisticsViewModel::class.java
    }

    private fun showStatistics(bean: MemberStatisticsBean?) {
        // A null result keeps the numbers already on screen.
        if (bean != null) {
            requireView().findViewById<TextView>(R.id.tv_total_number).text = bean.allMemberCount
            requireView().findViewById<BLTextView>(R.id.tv_today_number).text =
                "今日+${bean.todayAddCount}"
        }
    }


}
