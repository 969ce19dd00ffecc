/*
 * Draws follow-up visit statistics as a circular percent widget and four count labels. initView
 * paints dash placeholders, and doBusiness and clickFilter both ask the view model for data.
 * observeViewModel routes each posted bean into updateUi, so every response leads to a full redraw
 * of the widget and the labels.
 */
package com.qualetix.staffs.statistics.ui.review

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.qualetix.staffs.core.bean.statistics.ReviewStatisticsBean
import com.qualetix.staffs.statistics.R
import com.qualetix.staffs.statistics.ui.AbsStatisticsFragment
import com.qualetix.staffs.statistics.widget.PercentCircleBarStatistics
import com.qualeza.bloodsugar2.basicres.widget.CircleProgressbar
import com.qualeza.bloodsugar2.common.util.NumberUtils

/**
 * 复诊统计
 * */
class ReviewStatisticsFragment : AbsStatisticsFragment<ReviewStatisticsViewModel>() {
    override val statisticsType: StatisticsEnum
        get() = StatisticsEnum.REVIEW

    override fun bindLayout(): Int {
        return R.layout.activity_review_statistics
    }

    override fun viewModelClass(): Class<ReviewStatisticsViewModel> {
        return ReviewStatisticsViewModel::class.java
    }

    override fun observeViewModel(viewModel: ReviewStatisticsViewModel) {
        super.observeViewModel(viewModel)
        // The fragment is the lifecycle owner, so results arrive only while it is active, and the
        // super call keeps the base class observers.
        viewModel.apiReviewStatistics.observe(this, Observer { updateUi(it) })
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        // This runs after super so that requireView finds the view, and it shows placeholders
        // until the first response.
        updateUi(null)
    }

    override fun doBusiness() {
        viewModel.getReviewStatistics()
    }

    override fun clickFilter() {
        // Sends the same request as doBusiness, using whatever filter values the view model holds
        // at that moment.
        viewModel.getReviewStatistics()
    }

    private fun updateUi(data: ReviewStatisticsBean?) {
        // A null bean resets the ring to 0 and every count to a dash.
        if (data == null) {
            requireView().findViewById<PercentCircleBarStatistics>(R.id.pcbs)
                    .setData("--", "复诊率", 0f)
            requireView().findViewById<TextView>(R.id.tv_book_count).text = "-- 次"
            requireView().findViewById<TextView>(R.id.tv_unfinished_count).text = "-- 次"
            requireView().findViewById<TextView>(R.id.tv_finished_count).text = "-- 次"
            requireView().findViewById<TextView>(R.id.tv_out_statistics_count).text = "-- 次"
        } else {
            // The rate arrives as a percentage, so 42.5 becomes 0.425 for the progress bar, while
            // the label below is built from the raw 42.5.
            val rate: Float = data.furtherConsultationRate / 100f
            val bookFrcCount = data.bookFurtherConsultationCount
            val notFrcCount = data.notFurtherConsultationCount
            val alreadyFrcCount = data.alreadyFurtherConsultationCount
            val notRemarkCount = data.notRemarkCount
            // Animates the ring to that fraction, passing 800 as the second argument.
            requireView().findViewById<PercentCircleBarStatistics>(R.id.pcbs)
                    .findViewById<CircleProgressbar>(R.id.progress_bar).animateProgress(rate, 200 * 4)
            val farcTxt = NumberUtils.formatWithDecimals(data.furtherConsultationRate.toDouble(), 1)
            requireView().findViewById<PercentCircleBarStatistics>(R.id.pcbs)
                    .findViewById<TextView>(R.id.tv_percent).text = "$farcTxt%"
            requireView().findViewById<TextView>(R.id.tv_book_count).text = "$bookFrcCount 次"
            requireView().findViewById<TextView>(R.id.tv_unfinished_count).text = "$notFrcCount 次"
            requireView().findViewById<TextView>(R.id.tv_finished_count).text = "$alreadyFrcCount 次"
            requireView().findViewById<TextView>(R.id.tv_out_statistics_count).text = "$notRemarkCount 次"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
