package com.qualetix.staffs.discover.ui.questionnaire

import com.qualetix.staffs.core.bean.discover.QuestionnaireDetailListBean

/**
 * 未完成的问卷调查列表
 */
class UnFIllQuestionnaireDetailListActivity : BaseQuestionnaireDetailListFragment() {

    override fun setRequestParam() {
        // The unfinished list sends "0"; the completed list sends "1".
        currentViewModel.mStatus = "0"
    }

    override fun getLastTime() {
        currentViewModel.mLastSubmitTime = ""
        // Cursor is the last row's id, carried in mLastId; submit time stays empty.
        currentViewModel.mLastId = (mAdapter.data[mAdapter.data.size - 1] as QuestionnaireDetailListBean).id ?: ""
    }
}
