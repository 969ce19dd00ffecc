/*
 * Runnable that RefreshHandler schedules to refresh the unhandled count through
 * UnreadCountUpdater.
 */
package com.qualetix.staffs.bs.ui.healthdata

import com.qualetix.staffs.core.UnreadCountUpdater

object RefreshTask : Runnable {
    override fun run() {
        UnreadCountUpdater.refreshUnhandleCount()
    }
}
