/*
 * Lists completed questionnaires. It requests status "1" and pages by the last row's submitTime,
 * with mLastId cleared.
 */
package com.qualetix.staffs.discover.ui.questionnaire

import com.qualetix.staffs.core.bean.discover.QuestionnaireDetailListBean

/**
 * 已完成问卷调查列表
 */
class FilledQuestionnaireDetailListActivity : BaseQuestionnaireDetailListFragment() {

    override fun setRequestParam() {
        currentViewModel.mStatus = "1"
    }

    override fun getLastTime() {
        // A null submitTime becomes an empty cursor.
        currentViewModel.mLastSubmitTime = (mAdapter.data[mAdapter.data.size - 1] as QuestionnaireDetailListBean).submitTime ?: ""
        currentViewModel.mLastId = ""
    }
}
