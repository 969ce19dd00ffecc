/*
 * Inflates its own layout, then closes the screen straight after the base class has handled the
 * delivered data, so nothing stays shown.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean

class SysMsgDetail12Activity : BaseSysMsgDetailActivity() {

    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail12, null)
    }

    override fun setDataForUI(data: SysMsgDetailBean?) {
        super.setDataForUI(data)
        finish()
    }
}
