package com.qualetix.staffs.bs.vm

import com.qualetix.staffs.core.event.StaffsEvent
import org.greenrobot.eventbus.EventBus

/**
 * Posted a moment after a pull-to-refresh: the refreshed rows replace the header, so the lists that
 * show the unread-comment header are asked to set it again from the stored count.
 */
object PauseTask : Runnable {
    override fun run() {
        EventBus.getDefault().post(StaffsEvent.Refresh.UnreadBsCommentCount())
    }
}
