/*
 * Sends the filter held by AbsStatisticsViewModel (staffId(), packageTypeId, the formatted begin
 * and end times, tag) to two endpoints and posts each result into its LiveData on the main thread.
 * Paging state is plain fields. Nothing here advances pageNum or fills totalPages, so the screen
 * sets both around each loadPage call and calls resetPaging before starting again from the first
 * page.
 */
package com.qualetix.staffs.statistics.ui.bloodsugar

import androidx.lifecycle.MutableLiveData
import com.qualetix.staffs.core.ApiServiceProvider
import com.qualetix.staffs.core.bean.BsRecordStatisticsBean
import com.qualetix.staffs.core.bean.BsStatisticsBean
import com.qualetix.staffs.statistics.ui.AbsStatisticsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Blood-sugar statistics: the rates of the filter (statisticsData) and the records, one page at a
 * time (recordData). Page 1 also reloads the rates.
 */
class BsStatisticsViewModel : AbsStatisticsViewModel() {

    val statisticsData = MutableLiveData<BsStatisticsBean>()
    val recordData = MutableLiveData<BsRecordStatisticsBean>()

    private var pageNum = 1
    private var totalPages = 0

    fun getPageNum(): Int = pageNum

    fun setPageNum(pageNum: Int) {
        this.pageNum = pageNum
    }

    fun getTotalPages(): Int = totalPages

    fun setTotalPages(totalPages: Int) {
        this.totalPages = totalPages
    }

    /**
     * Going back to page 1 also means the next loadPage refetches the rates along with the
     * records.
     */
    fun resetPaging() {
        pageNum = 1
        totalPages = 0
    }

    fun loadPage() {
        if (pageNum == 1) {
            ApiServiceProvider.getApiService()
                .queryBsStatistics(staffId(), packageTypeId, formatBeginTime(), formatEndTime(), tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestQuiet(statisticsData))
        }
        // Runs for every page. With PAGE_SIZE 20, pageNum 3 asks for the third block of 20
        // records.
        ApiServiceProvider.getApiService()
            .queryBsRecordStatistics(staffId(), packageTypeId, formatBeginTime(), formatEndTime(), pageNum, PAGE_SIZE, tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestWithLoadingFlag(false, recordData))
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
