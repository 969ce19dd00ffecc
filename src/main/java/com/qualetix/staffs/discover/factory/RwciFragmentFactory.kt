/*
 * Holds a lazily built unhandled and handled Rwci list screen, returning the cached object on
 * every later call. Construction happens only when a field is null, inside a lock on the class
 * reference, with a recheck. removeAllFragment empties both fields so the next requests build new
 * ones.
 */
package com.qualetix.staffs.discover.factory

import com.qualetix.staffs.discover.ui.rwci.HandledRwciFragment
import com.qualetix.staffs.discover.ui.rwci.UnHandleRwciFragment

class RwciFragmentFactory {
    private var unHandleRwciFragment: UnHandleRwciFragment? = null
    private var handledRwciFragment: HandledRwciFragment? = null

    fun getUnHandleRwciFragment(): UnHandleRwciFragment {
        if (unHandleRwciFragment == null) {
            synchronized(RwciFragmentFactory::class) {
                // Rechecking under the lock stops a second waiting caller from overwriting the
                // instance just created.
                if (unHandleRwciFragment == null) {
                    val unHandleRwciFragment =
                        UnHandleRwciFragment()
                    this.unHandleRwciFragment = unHandleRwciFragment
                }
            }
        }
        return unHandleRwciFragment as UnHandleRwciFragment
    }

    fun getHandledRwciFragment(): HandledRwciFragment {
        if (handledRwciFragment == null) {
            synchronized(RwciFragmentFactory::class) {
                if (handledRwciFragment == null) {
                    val handledRwciFragment =
                        HandledRwciFragment()
                    this.handledRwciFragment = handledRwciFragment
                }
            }
        }
        return handledRwciFragment as HandledRwciFragment
    }

    fun removeAllFragment() {
        unHandleRwciFragment = null
        handledRwciFragment = null
    }

    companion object {
        /**
         * Callers share this companion instance, so all of them get the same cached objects.
         */
        val instance = RwciFragmentFactory()
    }
}
