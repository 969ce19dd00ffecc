/*
 * Keeps one shared instance of each of the four calorie-calculation fragments, creating each on
 * its first request and returning the same object afterwards. Callers go through the companion's
 * instance. Each getter checks its field, takes a lock and checks again before creating the
 * fragment. removeAllFragment drops all four references, so the next getter calls build fresh
 * fragments instead of returning the earlier ones.
 */
package com.qualetix.staffs.mission.factory

import com.qualetix.staffs.mission.ui.calorie.CalorieCalculateAllFragment
import com.qualetix.staffs.mission.ui.calorie.CalorieCalculateCalculatedFragment
import com.qualetix.staffs.mission.ui.calorie.CalorieCalculateRejectFragment
import com.qualetix.staffs.mission.ui.calorie.CalorieCalculateUnCalculateFragment

class CalorieCalculateFragmentFactory {


    companion object {
        /**
         * This instance is created eagerly and shared by every caller, so the cached fragments
         * outlive any one screen until removeAllFragment runs.
         */
        val instance: CalorieCalculateFragmentFactory = CalorieCalculateFragmentFactory()
    }

    /**
     * These fields are null until their getter's first call, and again after removeAllFragment.
     */
    private var mCalorieCalculateAllFragment: CalorieCalculateAllFragment? = null
    private var mCalorieCalculateUnCalculateFragment: CalorieCalculateUnCalculateFragment? = null
    private var mCalorieCalculateCalculatedFragment: CalorieCalculateCalculatedFragment? = null
    private var mCalorieCalculateRejectFragment: CalorieCalculateRejectFragment? = null


    fun getCalorieCalculateAllFragment(): CalorieCalculateAllFragment {
        if (mCalorieCalculateAllFragment == null) {
            // The second null check inside the lock stops a thread that waited for the lock from
            // creating another fragment after the first thread has already made one.
            synchronized(CalorieCalculateFragmentFactory::class) {
                if (mCalorieCalculateAllFragment == null) {
                    mCalorieCalculateAllFragment = CalorieCalculateAllFragment()
                }
            }
        }
        return mCalorieCalculateAllFragment as CalorieCalculateAllFragment
    }

    fun getCalorieCalculateUnCalculateFragment(): CalorieCalculateUnCalculateFragment {
        if (mCalorieCalculateUnCalculateFragment == null) {
            synchronized(CalorieCalculateFragmentFactory::class) {
                if (mCalorieCalculateUnCalculateFragment == null) {
                    mCalorieCalculateUnCalculateFragment = CalorieCalculateUnCalculateFragment()
                }
            }
        }
        return mCalorieCalculateUnCalculateFragment as CalorieCalculateUnCalculateFragment
    }

    /**
     * This getter follows the same check, lock and re-check steps as the two above, but locks a
     * different class object.
     */
    fun getCalorieCalculateCalculatedFragment(): CalorieCalculateCalculatedFragment {
        if (mCalorieCalculateCalculatedFragment == null) {
            synchronized(VipExpireRemindFragmentFactory::class) {
                if (mCalorieCalculateCalculatedFragment == null) {
                    mCalorieCalculateCalculatedFragment = CalorieCalculateCalculatedFragment()
                }
            }
        }
        return mCalorieCalculateCalculatedFragment as CalorieCalculateCalculatedFragment
    }

    fun getCalorieCalculateRejectFragment(): CalorieCalculateRejectFragment {
        if (mCalorieCalculateRejectFragment == null) {
            synchronized(VipExpireRemindFragmentFactory::class) {
                if (mCalorieCalculateRejectFragment == null) {
                    mCalorieCalculateRejectFragment = CalorieCalculateRejectFragment()
                }
            }
        }
        return mCalorieCalculateRejectFragment as CalorieCalculateRejectFragment
    }

    /**
     * Only the cached references are cleared here, and nothing detaches the fragments themselves.
     */
    fun removeAllFragment() {
        mCalorieCalculateAllFragment = null
        mCalorieCalculateUnCalculateFragment = null
        mCalorieCalculateCalculatedFragment = null
        mCalorieCalculateRejectFragment = null
    }
}
