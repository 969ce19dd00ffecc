/*
 * Shows a system-message detail screen for notifications. After the base class fills the shared
 * fields, three rows show the detail's type description, content and nurse name. A link opens an
 * app H5 page in a shared WebView screen through ARouter. At click time the page path is built
 * from the notice type and detail fields, stored in subUrl, and passed as the url extra with an
 * empty title.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.StaffsH5Host
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualeza.bloodsugar2.basicres.widget.TextItem

class SysMsgDetail9Activity : BaseSysMsgDetailActivity() {

    /**
     * Keeps the last URL built on click. It starts empty, so if the first click has an unmatched
     * notice type, the screen opens with an empty url.
     */
    var subUrl: String = ""

    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail9, null)
    }

    override fun setDataForUI(bean: SysMsgDetailBean?) {
        super.setDataForUI(bean)
        findViewById<TextItem>(R.id.ti_notification_type_nine).setRightStr(bean?.detail?.typeDesc)
        findViewById<TextItem>(R.id.ti_contentnotification_nine).setRightStr(bean?.detail?.content)
        findViewById<TextItem>(R.id.ti_notification_sender_nine).setRightStr(bean?.detail?.nurseName)
        findViewById<TextView>(R.id.tv_find_out_more_nine).setOnClickListener {

            // Kotlin string templates turn a null value into the text "null". So if the detail or
            // a field is missing, that text goes into the query.
            val id = bean?.detail?.id
            // Pick the H5 page by notice type; other types keep the previous subUrl
            when (bean?.noticeType) {
                815 -> {
                    val url = StaffsH5Host.getAppUrl("/modules/cds.html#/dynamicDetailes?id=${id}&staffId=${bean?.detail?.staffId}")
                    subUrl = url

                }

                817 -> {
                    val url = StaffsH5Host.getAppUrl("/modules/cds.html#/myNurse?adviceType=${bean?.detail?.adviceType}")
                    subUrl = url
                }
                819 -> {
                    subUrl = StaffsH5Host.getAppUrl("/modules/cds.html#/reVisitRecord_edit?id=$id")
                }
                820 -> {
                    val url = StaffsH5Host.getAppUrl("/modules/cds.html#/calorieLog_one?calDiaryId=${id}&calDiaryItemId=${bean?.detail?.calDiaryItemId}&timeStageType=${bean?.detail?.timeStageType}&hideBottom=1")
                    subUrl = url
                }
            }
            ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                    .withString("url", subUrl)
                    .withString("title", "")
                    .navigation()

        }
    }

}
