/*
 * Caches one filled and one unfilled questionnaire detail list object, building each on its first
 * request. Both getters use the same pattern and the same lock: a quick null check, then a check
 * under a lock on the class reference before constructing. removeAllFragment resets both caches,
 * and the companion holds the instance that callers share.
 */
package com.qualetix.staffs.discover.factory

import com.qualetix.staffs.discover.ui.questionnaire.FilledQuestionnaireDetailListActivity
import com.qualetix.staffs.discover.ui.questionnaire.UnFIllQuestionnaireDetailListActivity

class QuestionnaireDetailListFragmentFactory {
    /**
     * Null until the first getFilledQuestionnaireDetailListActivity call, and null again after
     * removeAllFragment.
     */
    private var filledQuestionnaireDetailListActivity: FilledQuestionnaireDetailListActivity? = null
    private var unFIllQuestionnaireDetailListActivity : UnFIllQuestionnaireDetailListActivity? = null

    fun getFilledQuestionnaireDetailListActivity(): FilledQuestionnaireDetailListActivity {
        if (filledQuestionnaireDetailListActivity == null) {
            synchronized(QuestionnaireDetailListFragmentFactory::class) {
                // The second null check means a thread that waited for the lock reuses the object
                // the first thread stored rather than building another.
                if (filledQuestionnaireDetailListActivity == null) {
                    val filledQuestionnaireDetailListActivity = FilledQuestionnaireDetailListActivity()
                    this.filledQuestionnaireDetailListActivity = filledQuestionnaireDetailListActivity
                }
            }
        }
        // This reads the field again, which after the block holds the instance cached by this call
        // or an earlier one.
        return filledQuestionnaireDetailListActivity as FilledQuestionnaireDetailListActivity
    }

    fun getUnFIllQuestionnaireDetailListActivity(): UnFIllQuestionnaireDetailListActivity {
        if (unFIllQuestionnaireDetailListActivity == null) {
            synchronized(QuestionnaireDetailListFragmentFactory::class) {
                if (unFIllQuestionnaireDetailListActivity == null) {
                    val unFIllQuestionnaireDetailListActivity = UnFIllQuestionnaireDetailListActivity()
                    this.unFIllQuestionnaireDetailListActivity = unFIllQuestionnaireDetailListActivity
                }
            }
        }
        return unFIllQuestionnaireDetailListActivity as UnFIllQuestionnaireDetailListActivity
    }

    /**
     * After this, each getter constructs a new object on its next call; earlier references held by
     * callers are not affected.
     */
    fun removeAllFragment() {
        filledQuestionnaireDetailListActivity = null
        unFIllQuestionnaireDetailListActivity = null
    }

    companion object {
        /**
         * Built once when the companion initializes, so every caller using instance shares one
         * pair of cached objects.
         */
        val instance = QuestionnaireDetailListFragmentFactory()
    }
}
