/*
 * Lazily supplies one shared HandledCheckRoomVipRenewFragment and one
 * UnHandleCheckRoomVipRenewFragment through the companion instance. Repeated getter calls return
 * the cached object; removeAllFragment forgets both so the following calls construct replacements.
 */
package com.qualetix.staffs.discover.factory

import com.qualetix.staffs.discover.ui.checkroomviprenew.HandledCheckRoomVipRenewFragment
import com.qualetix.staffs.discover.ui.checkroomviprenew.UnHandleCheckRoomVipRenewFragment

class CheckRoomVipRenewFragmentFactory {

    private var mHandledCheckRoomVipRenewFragment: HandledCheckRoomVipRenewFragment? = null
    private var mUnHandleCheckRoomVipRenewFragment: UnHandleCheckRoomVipRenewFragment? = null

    fun getHandledCheckRoomVipRenewFragment(): HandledCheckRoomVipRenewFragment {
        if (mHandledCheckRoomVipRenewFragment == null) {
            synchronized(CheckRoomVipRenewFragmentFactory::class) {
                // Rechecked inside the lock because another thread may have created the fragment
                // while this one waited.
                if (mHandledCheckRoomVipRenewFragment == null) {
                    mHandledCheckRoomVipRenewFragment = HandledCheckRoomVipRenewFragment()
                }
            }
        }
        return mHandledCheckRoomVipRenewFragment as HandledCheckRoomVipRenewFragment
    }

    fun getUnHandleCheckRoomVipRenewFragment(): UnHandleCheckRoomVipRenewFragment {
        if (mUnHandleCheckRoomVipRenewFragment == null) {
            synchronized(CheckRoomVipRenewFragmentFactory::class) {
                if (mUnHandleCheckRoomVipRenewFragment == null) {
                    mUnHandleCheckRoomVipRenewFragment = UnHandleCheckRoomVipRenewFragment()
                }
            }
        }
        return mUnHandleCheckRoomVipRenewFragment as UnHandleCheckRoomVipRenewFragment
    }

    /**
     * Clears the cache only; fragments already handed out are left untouched.
     */
    fun removeAllFragment() {
        mHandledCheckRoomVipRenewFragment = null
        mUnHandleCheckRoomVipRenewFragment = null
    }

    /**
     * The constructor stays public, so other factories can be made, but each has its own cache;
     * only calls through instance share one.
     */
    companion object {
        val instance: CheckRoomVipRenewFragmentFactory =
            CheckRoomVipRenewFragmentFactory()
    }
}
