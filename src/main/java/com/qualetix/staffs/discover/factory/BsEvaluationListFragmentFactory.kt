/*
 * Keeps one lazily built instance of each evaluation list fragment, shared through the eagerly
 * created companion instance. Each getter builds its fragment on first use and returns that same
 * object on later calls, until removeAllFragment drops both references and the next getter call
 * builds a new one.
 */
package com.qualetix.staffs.discover.factory

import com.qualetix.staffs.discover.ui.bsevaluation.FilledBsEvaluationListFragment
import com.qualetix.staffs.discover.ui.bsevaluation.UnFillBsEvaluationListFragment

class BsEvaluationListFragmentFactory {

    private var mHasWriteBsEvaluationListFragment: FilledBsEvaluationListFragment? = null
    private var mUnWriteBsEvaluationListFragment: UnFillBsEvaluationListFragment? = null

    fun getFilledBsEvaluationListFragment(): FilledBsEvaluationListFragment {
        if (mHasWriteBsEvaluationListFragment == null) {
            // The lock is the class object, so both getters serialize against each other; the
            // second null check stops a thread that waited on the lock from building a second
            // fragment.
            synchronized(BsEvaluationListFragmentFactory::class) {
                if (mHasWriteBsEvaluationListFragment == null) {
                    mHasWriteBsEvaluationListFragment = FilledBsEvaluationListFragment()
                }
            }
        }
        return mHasWriteBsEvaluationListFragment as FilledBsEvaluationListFragment
    }

    fun getUnFillBsEvaluationListFragment(): UnFillBsEvaluationListFragment {
        if (mUnWriteBsEvaluationListFragment == null) {
            synchronized(BsEvaluationListFragmentFactory::class) {
                if (mUnWriteBsEvaluationListFragment == null) {
                    mUnWriteBsEvaluationListFragment = UnFillBsEvaluationListFragment()
                }
            }
        }
        return mUnWriteBsEvaluationListFragment as UnFillBsEvaluationListFragment
    }

    /**
     * Only the references are cleared; fragments already returned stay wherever callers attached
     * them.
     */
    fun removeAllFragment() {
        mHasWriteBsEvaluationListFragment = null
        mUnWriteBsEvaluationListFragment = null
    }

    companion object {
        val instance: BsEvaluationListFragmentFactory =
            BsEvaluationListFragmentFactory()
    }
}
