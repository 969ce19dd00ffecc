/*
 * Fetches follow-up visit statistics and publishes them through one LiveData. getReviewStatistics
 * sends the package type, an empty string, the formatted begin and end times and the tag from the
 * base class. It moves results to the main thread and hands them to requestQuiet, which is given
 * the LiveData to fill.
 */
package com.qualetix.staffs.statistics.ui.review

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.statistics.ReviewStatisticsBean
import com.qualetix.staffs.statistics.ui.AbsStatisticsViewModel
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 复诊统计
 * */
class ReviewStatisticsViewModel : AbsStatisticsViewModel() {
    /**
     * The fragment observes this, and it holds no value until the first response is posted.
     */
    val apiReviewStatistics = MutableLiveData<ReviewStatisticsBean>()
    fun getReviewStatistics() {
        ApiServiceProvider.getApiService().getReviewStatistics(
                packageTypeId, "", formatBeginTime(), formatEndTime(), tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(apiReviewStatistics))
    }

    private fun mockData() {

        val books = 3344..53334
        val farcCount = (10..95).random().toFloat()
        val bookFrcCount = books.random()
        val nFrcCount = books.random()
        val aFrcCount = books.random()
        val bfcCount = books.random()
        val response = BasicResponse<ReviewStatisticsBean>()
        val bean = ReviewStatisticsBean()
        bean.furtherConsultationRate = farcCount
        bean.bookFurtherConsultationCount = bookFrcCount
        bean.alreadyFurtherConsultationCount = aFrcCount
        bean.notFurtherConsultationCount = nFrcCount
        bean.notRemarkCount = bfcCount
        response.data = bean
        requestQuiet(apiReviewStatistics).onNext(response)


    }

}
