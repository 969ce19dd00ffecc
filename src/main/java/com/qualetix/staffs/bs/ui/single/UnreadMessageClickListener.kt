/*
 * Opens the message list route through ARouter with isUnread set to false whenever a view is
 * clicked.
 */
package com.qualetix.staffs.bs.ui.single

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object UnreadMessageClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        ARouter.getInstance().build("/GroupBs/BsMessageListActivity").withBoolean("isUnread", false)
            .navigation()
    }

}
