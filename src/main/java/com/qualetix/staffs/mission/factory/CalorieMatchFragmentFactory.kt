/*
 * Caches one manual-entry fragment and one food-database fragment for calorie matching, creating
 * each on first request through the shared instance. Each getter checks, locks on this factory's
 * class and checks again before creating. removeAllFragment clears both references, so later calls
 * create new fragments.
 */
package com.qualetix.staffs.mission.factory

import com.qualetix.staffs.mission.ui.calorie.match.CMFoodDatabaseFragment
import com.qualetix.staffs.mission.ui.calorie.match.CMManualFragment

class CalorieMatchFragmentFactory {


    companion object {
        /**
         * The instance is shared by every caller, so fragments cached here persist until
         * removeAllFragment.
         */
        val instance: CalorieMatchFragmentFactory = CalorieMatchFragmentFactory()
    }

    private var mCMManualFragment: CMManualFragment? = null
    private var mCMFoodDatabaseFragment: CMFoodDatabaseFragment? = null

    fun getCMManualFragment(): CMManualFragment {
        if (mCMManualFragment == null) {
            // The re-check inside the lock keeps concurrent first calls from creating two
            // fragments.
            synchronized(CalorieMatchFragmentFactory::class) {
                if (mCMManualFragment == null) {
                    mCMManualFragment = CMManualFragment()
                }
            }
        }
        return mCMManualFragment as CMManualFragment
    }

    fun getCMFoodDatabaseFragment(): CMFoodDatabaseFragment {
        if (mCMFoodDatabaseFragment == null) {
            synchronized(CalorieMatchFragmentFactory::class) {
                if (mCMFoodDatabaseFragment == null) {
                    mCMFoodDatabaseFragment = CMFoodDatabaseFragment()
                }
            }
        }
        return mCMFoodDatabaseFragment as CMFoodDatabaseFragment
    }

    /**
     * Only the references are dropped, and the fragments are not detached here.
     */
    fun removeAllFragment() {
        mCMManualFragment = null
        mCMFoodDatabaseFragment = null
    }
}
