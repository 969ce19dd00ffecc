package com.qualetix.staffs.bs.vm

import com.qualetix.staffs.core.event.StaffsEvent
import org.greenrobot.eventbus.EventBus

/**
 * Posted a moment after a list's first load: asks the lists that show the unread-comment header to
 * show it again from the stored count.
 */
object ResumeTask : Runnable {
    override fun run() {
        EventBus.getDefault().post(StaffsEvent.Refresh.UnreadBsCommentCount())
    }
}
