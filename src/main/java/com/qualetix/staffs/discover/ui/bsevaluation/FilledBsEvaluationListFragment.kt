/*
 * Sets up the shared evaluation list for filled entries: it marks requests as filled and takes the
 * last loaded row's filled time as the view model's last time.
 */
package com.qualetix.staffs.discover.ui.bsevaluation

import com.qualetix.staffs.core.bean.discover.BsEvaluationListBean
import com.qualetix.staffs.discover.viewmodel.BsEvaluationListViewModel as BsEvaluationListVM

class FilledBsEvaluationListFragment : BaseBsEvaluationListFragment() {

    override fun setRequestParam() {
        (getCurrentViewModel() as BsEvaluationListVM?)?.mIsFilled = "1"
    }

    /**
     * The last row in the adapter supplies the value, and a null filledTime is stored as an empty
     * string.
     */
    override fun getLastTime() {
        (getCurrentViewModel() as BsEvaluationListVM?)?.mLastTime = (mAdapter.data[mAdapter.data.size - 1] as BsEvaluationListBean).filledTime ?: ""
    }

}
