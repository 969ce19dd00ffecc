/*
 * Caches one instance each of UnHandleCheckRoomFragment, HandledCheckRoomFragment and
 * UnAvailCheckRoomFragment behind a single shared factory object. The three getters follow the
 * same check, lock, check pattern and hand back the identical instance to every caller;
 * removeAllFragment is the one path that makes later getters create fresh fragments.
 */
package com.qualetix.staffs.discover.factory

import com.qualetix.staffs.discover.ui.checkroom.HandledCheckRoomFragment
import com.qualetix.staffs.discover.ui.checkroom.UnAvailCheckRoomFragment
import com.qualetix.staffs.discover.ui.checkroom.UnHandleCheckRoomFragment

class CheckRoomFragmentFactory {

    private var mUnHandleCheckRoomFragment: UnHandleCheckRoomFragment? = null
    private var mHandledCheckRoomFragment: HandledCheckRoomFragment? = null
    private var mUnAvailCheckRoomFragment: UnAvailCheckRoomFragment? = null

    fun getUnHandleCheckRoomFragment(): UnHandleCheckRoomFragment {
        if (mUnHandleCheckRoomFragment == null) {
            // All three getters lock on CheckRoomFragmentFactory::class, so creating different
            // fragments is also serialized, not only repeated creation of the same one.
            synchronized(CheckRoomFragmentFactory::class) {
                if (mUnHandleCheckRoomFragment == null) {
                    mUnHandleCheckRoomFragment = UnHandleCheckRoomFragment()
                }
            }
        }
        // The cast turns the nullable field into the non-null return type; at this point the field
        // was assigned either on this path or by the thread that held the lock first.
        return mUnHandleCheckRoomFragment as UnHandleCheckRoomFragment
    }

    fun getHandledCheckRoomFragment(): HandledCheckRoomFragment {
        if (mHandledCheckRoomFragment == null) {
            synchronized(CheckRoomFragmentFactory::class) {
                if (mHandledCheckRoomFragment == null) {
                    mHandledCheckRoomFragment = HandledCheckRoomFragment()
                }
            }
        }
        return mHandledCheckRoomFragment as HandledCheckRoomFragment
    }

    fun getUnAvailCheckRoomFragment(): UnAvailCheckRoomFragment {
        if (mUnAvailCheckRoomFragment == null) {
            synchronized(CheckRoomFragmentFactory::class) {
                if (mUnAvailCheckRoomFragment == null) {
                    mUnAvailCheckRoomFragment = UnAvailCheckRoomFragment()
                }
            }
        }
        return mUnAvailCheckRoomFragment as UnAvailCheckRoomFragment
    }

    /**
     * Setting all three to null does not detach or destroy the fragments; it only means that, for
     * example, getHandledCheckRoomFragment returns a different object after this call than before
     * it.
     */
    fun removeAllFragment() {
        mUnHandleCheckRoomFragment = null
        mHandledCheckRoomFragment = null
        mUnAvailCheckRoomFragment = null
    }

    companion object {
        val instance: CheckRoomFragmentFactory =
            CheckRoomFragmentFactory()
    }
}
