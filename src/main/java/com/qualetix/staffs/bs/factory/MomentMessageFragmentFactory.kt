/*
 * Keeps one shared instance of each of two message fragments, built on first request and reused
 * via the companion's instance until removeAllFragment drops both. The unread flag counts only at
 * creation; later calls get the existing fragment whatever flag they pass.
 */
package com.qualetix.staffs.bs.factory

import com.qualetix.staffs.bs.ui.message.BsMomentMessageFragment
import com.qualetix.staffs.bs.ui.message.BsReportMomentMessageFragment

class MomentMessageFragmentFactory {

    private var mBsMomentMessageFragment: BsMomentMessageFragment? = null

    private var mBsReportMomentMessageFragment: BsReportMomentMessageFragment? = null

    fun getBsMomentMessageFragment(unread: Boolean): BsMomentMessageFragment {
        // Locks on every call, while the report getter checks first and locks only while its field
        // is null.
        synchronized(MomentMessageFragmentFactory::class) {
            if (mBsMomentMessageFragment == null) {
                mBsMomentMessageFragment = BsMomentMessageFragment().apply {
                    isUnread = unread
                }
            }
        }

        return mBsMomentMessageFragment as BsMomentMessageFragment
    }

    fun getBsReportMomentMessageFragment(unread: Boolean): BsReportMomentMessageFragment {
        if (mBsReportMomentMessageFragment == null) {
            synchronized(MomentMessageFragmentFactory::class) {
                if (mBsReportMomentMessageFragment == null) {
                    mBsReportMomentMessageFragment = BsReportMomentMessageFragment().apply {
                        isUnread = unread
                    }
                }
            }
        }

        return mBsReportMomentMessageFragment as BsReportMomentMessageFragment
    }

    /**
     * Lets the next getter call build a fresh fragment with its own unread flag.
     */
    fun removeAllFragment() {
        mBsMomentMessageFragment = null

        mBsReportMomentMessageFragment = null
    }

    companion object {
        val instance = MomentMessageFragmentFactory()
    }
}
