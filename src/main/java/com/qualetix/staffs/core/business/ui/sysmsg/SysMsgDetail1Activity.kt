/*
 * Shows a system message detail with doctor, send time and title rows, plus a button that opens a
 * web page. setDataForUI chooses the page URL from the message's noticeType and stores it in url,
 * and the button's click handler reads that field when tapped. For some types, showSendTime
 * relabels the time row and hides the title row.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.StaffsH5Host
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualeza.bloodsugar2.basicres.widget.TextItem

class SysMsgDetail1Activity : BaseSysMsgDetailActivity() {
    /**
     * Stays empty when noticeType matches none of the cases, so the button then routes with an
     * empty url.
     */
    var url = ""
    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail1, null)
    }

    override fun setDataForUI(bean: SysMsgDetailBean?) {
        super.setDataForUI(bean)
        //医生
        findViewById<TextItem>(R.id.ti_doctor_name).setRightStr(bean?.detail?.doctorName)
        //发送时间
        findViewById<TextItem>(R.id.ti_send_time).setRightStr(bean?.detail?.createTime)
        //文章标题
        findViewById<TextItem>(R.id.ti_essay_title).setRightStr(bean?.detail?.title)

        // For 800, the URL carries the detail's id and staffId, and a null detail makes both
        // appear as the text null. Types 802 to 804 also relabel the rows.
        when (bean?.noticeType) {
            800 ->
                url = StaffsH5Host.getAppUrl("/modules/cds.html#/dynamicDetailes?id=${bean.detail?.id}&staffId=${bean.detail?.staffId}")
            802 ->{
                showSendTime(bean)
                url = StaffsH5Host.getAppUrl("/modules/cds.html#/sugarControlTarget?historyId=${bean.detail?.id}")
            }
            803 -> {
                showSendTime(bean)
                url = StaffsH5Host.getAppUrl("/modules/cds.html#/medicationMemorandum")
            }
            804 -> {
                showSendTime(bean)
                url = StaffsH5Host.getAppUrl("/modules/cds.html#/measurementScheme")
            }
        }

        // The listener reads url at click time, so it uses whatever value the when block left
        // there.
        findViewById<TextView>(R.id.tv_goto_finish).setOnClickListener {
            ARouter.getInstance()
                    .build("/BasicCore/WVCommonActivity")
                    .withString("url", url)
                    .withString("title", "")
                    .navigation()
        }
    }


    /**
     * Sets the time row to createTime again, changes its label and hides the essay title row.
     */
    private fun showSendTime(bean: SysMsgDetailBean?) {
        //发送时间
        findViewById<TextItem>(R.id.ti_send_time).setRightStr(bean?.detail?.createTime)
        findViewById<TextItem>(R.id.ti_send_time).setLabelStr("设置时间")
        findViewById<TextItem>(R.id.ti_essay_title).visibility=View.GONE
    }
}
