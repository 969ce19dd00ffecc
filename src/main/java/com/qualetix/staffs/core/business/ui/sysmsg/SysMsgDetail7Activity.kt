/*
 * Shows a report notification with its time and content text. The find-out-more button picks an H5
 * report route from detail.type and stores it in subUrl. It then opens that URL through the
 * ARouter web view route with an empty title.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.StaffsH5Host
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualeza.bloodsugar2.basicres.widget.TextItem

class SysMsgDetail7Activity : BaseSysMsgDetailActivity() {
    /**
     * This is set only on click. A type outside 1 to 4 leaves the previous value, which is empty
     * on the first click.
     */
    var subUrl = ""

    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail7, null)
    }

    override fun setDataForUI(data: SysMsgDetailBean?) {
        super.setDataForUI(data)

        findViewById<TextItem>(R.id.ti_time_seven)
            .setRightStr(data?.detail?.createTime)
        findViewById<TextView>(R.id.tv_content_seven)
            .text = data?.detail?.content

        findViewById<TextView>(R.id.tv_find_out_more_seven).setOnClickListener {
            val id = data?.detail?.id
            val type = data?.detail?.type
            // The id fills a different query key depending on the type: reportId for types 1 and
            // 2, remissionCureId for types 3 and 4.
            if (type == 1) {
                subUrl = StaffsH5Host.getAppUrl("/modules/cds.html#/quarterlyCugarControlRepor?reportId=$id")
            } else if (type == 2) {
                subUrl = StaffsH5Host.getAppUrl("/modules/cds.html#/nurseSectionDetail?reportId=$id")
            } else if (type == 3) {
                // For example, type 3 with id 7 and period 2 gives
                // sectionDetail?remissionCureId=7&period=2.
                subUrl = StaffsH5Host.getAppUrl("/modules/cds.html#/sectionDetail?remissionCureId=${id}&period=${data?.detail?.period}")
            } else if (type == 4) {
                subUrl = StaffsH5Host.getAppUrl("/modules/cds.html#/totalReportCard?remissionCureId=$id")
            }
            ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                .withString("url", subUrl)
                .withString("title", "")
                .navigation()
        }

    }
}
