/*
 * Shows a system-message detail screen with its own layout. After the base class fills the shared
 * fields, it writes the detail's expiry time and remark into two rows. A link opens a fixed web
 * page in a shared WebView screen through ARouter.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualeza.bloodsugar2.basicres.widget.TextItem

class SysMsgDetail8Activity : BaseSysMsgDetailActivity() {

    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail8, null)
    }

    override fun setDataForUI(bean: SysMsgDetailBean?) {
        super.setDataForUI(bean)
        findViewById<TextItem>(R.id.ti_expireTime_eight).setRightStr(bean?.detail?.expireTime)
        findViewById<TextItem>(R.id.ti_medical_remark_eight).setRightStr(bean?.detail?.remark)
        // Every click opens the same page with an empty title, whatever the message holds.
        findViewById<TextView>(R.id.tv_find_out_more_eight).setOnClickListener {
            ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                    .withString("url", "http://info.h5host.example/modules/data.html#/data_show?code=4709a70578a547bd96e1a99de35eed8b")
                    .withString("title", "")
                    .navigation()
        }
    }

}
