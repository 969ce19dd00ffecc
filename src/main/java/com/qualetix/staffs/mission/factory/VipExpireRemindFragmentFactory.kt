/*
 * Serves as a shared factory for the not-yet-expired and expired VIP reminder fragments, creating
 * each on first request and returning that same object afterwards. Both getters use a check, a
 * lock on the factory class and a second check, and removeAllFragment resets the two fields so
 * later requests construct fresh fragments.
 */
package com.qualetix.staffs.mission.factory

import com.qualetix.staffs.mission.ui.vipexpire.VipExpireRemindExpiredFragment
import com.qualetix.staffs.mission.ui.vipexpire.VipExpireRemindUnExpireFragment

/**
 * VIP过期提醒fragment的单例工厂
 */
class VipExpireRemindFragmentFactory {
    companion object {
        val instance = VipExpireRemindFragmentFactory()
    }

    private var mVipExpireRemindUnExpireFragment : VipExpireRemindUnExpireFragment?=null
    private var mVipExpireRemindExpiredFragment : VipExpireRemindExpiredFragment?=null

    fun getVipExpireRemindUnExpireFragment(): VipExpireRemindUnExpireFragment {
        if (mVipExpireRemindUnExpireFragment == null) {
            synchronized(VipExpireRemindFragmentFactory::class) {

                // The second check under the lock stops two threads that both passed the outer
                // test from each building a fragment.
                if (mVipExpireRemindUnExpireFragment == null) {
                    mVipExpireRemindUnExpireFragment = VipExpireRemindUnExpireFragment()
                }

            }
        }
        return mVipExpireRemindUnExpireFragment as VipExpireRemindUnExpireFragment
    }

    fun getVipExpireRemindExpiredFragment(): VipExpireRemindExpiredFragment {
        if (mVipExpireRemindExpiredFragment == null) {
            synchronized(VipExpireRemindFragmentFactory::class) {

                if (mVipExpireRemindExpiredFragment == null) {
                    mVipExpireRemindExpiredFragment = VipExpireRemindExpiredFragment()
                }

            }
        }
        return mVipExpireRemindExpiredFragment as VipExpireRemindExpiredFragment
    }

    /**
     * Only nulls the two references; fragments already returned to callers stay as they are, and
     * the next get call builds a new one.
     */
    fun removeAllFragment(){
        mVipExpireRemindUnExpireFragment = null
        mVipExpireRemindExpiredFragment = null
    }
}
