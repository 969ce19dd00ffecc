/*
 * Caches one fragment for unhandled daily food entries and one for handled entries, creating each
 * lazily through the single shared instance. Each getter does a check, locks on this factory's
 * class and checks again, so concurrent first calls make one fragment. removeAllFragment clears
 * both cached references, and the next getter calls then build new fragments.
 */
package com.qualetix.staffs.mission.factory

import com.qualetix.staffs.mission.ui.dailyfood.HandledDailyFoodFragment
import com.qualetix.staffs.mission.ui.dailyfood.UnHandleDailyFoodFragment

class DailyFoodFragmentFactory {


    companion object {
        /**
         * The instance is created eagerly, so every caller gets the same cache.
         */
        val instance: DailyFoodFragmentFactory = DailyFoodFragmentFactory()
    }

    private var mUnHandleDailyFoodFragment: UnHandleDailyFoodFragment? = null
    private var mHandledDailyFoodFragment: HandledDailyFoodFragment? = null

    fun getUnHandleDailyFoodFragment(): UnHandleDailyFoodFragment {
        if (mUnHandleDailyFoodFragment == null) {
            // Both getters lock the same class object, so their creation steps never run at once.
            synchronized(DailyFoodFragmentFactory::class) {
                if (mUnHandleDailyFoodFragment == null) {
                    mUnHandleDailyFoodFragment = UnHandleDailyFoodFragment()
                }
            }
        }
        return mUnHandleDailyFoodFragment as UnHandleDailyFoodFragment
    }

    fun getHandledDailyFoodFragment(): HandledDailyFoodFragment {
        if (mHandledDailyFoodFragment == null) {
            synchronized(DailyFoodFragmentFactory::class) {
                if (mHandledDailyFoodFragment == null) {
                    mHandledDailyFoodFragment = HandledDailyFoodFragment()
                }
            }
        }
        return mHandledDailyFoodFragment as HandledDailyFoodFragment
    }

    /**
     * Only the references are cleared, and the fragments are not detached here.
     */
    fun removeAllFragment() {
        mUnHandleDailyFoodFragment = null
        mHandledDailyFoodFragment = null
    }
}
