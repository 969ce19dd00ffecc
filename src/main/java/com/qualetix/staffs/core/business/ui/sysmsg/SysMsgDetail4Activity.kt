/*
 * Fills two rows with the time type and time range, then picks an H5 link by noticeType. For 808
 * it relabels both rows with blood sugar value and level. The find-out-more text hands the chosen
 * link to SysMsgDetail18Activity through ARouter.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.R
import com.qualetix.staffs.core.bean.message.SysMsgDetailBean
import com.qualetix.staffs.core.UrlBuilder
import com.qualeza.bloodsugar2.basicres.widget.TextItem

class SysMsgDetail4Activity : BaseSysMsgDetailActivity() {
    /**
     * Read by the click listener when clicked. For a noticeType other than 807 or 808 it keeps
     * whatever it held before.
     */
    var url: String = ""
    override fun initLayout(): View {
        return View.inflate(this, R.layout.activity_sys_msg_detail4, null)
    }

    override fun setDataForUI(bean: SysMsgDetailBean?) {
        super.setDataForUI(bean)

        findViewById<TextItem>(R.id.ti_measurement_items_four).setRightStr(bean?.detail?.timeTypeDesc)

        findViewById<TextItem>(R.id.ti_measure_time_four).setRightStr(bean?.detail?.timeRangeDesc)

        // This must run after the two rows are filled, so that showBloodSugarInfo overwrites them
        // for 808.
        if (807 == bean?.noticeType) {
            url = UrlBuilder.buildH5Url("/modules/cds.html#/measurementScheme")
        } else if (808 == bean?.noticeType) {
            // Blood sugar notice: relabel the rows to show value and level
            showBloodSugarInfo(bean)
            url = UrlBuilder.buildH5Url("/modules/cds.html#/one_bloodSugat?bsId=" + bean?.detail?.id)

        }

        findViewById<TextView>(R.id.tv_find_out_more_four).setOnClickListener {
            ARouter.getInstance().build("/StaffsCore/SysMsgDetail18Activity")
                    .withString("url", url)
                    .withString("title", "")
                    .navigation()
        }
    }

    private fun showBloodSugarInfo(bean: SysMsgDetailBean?) {
        // String concatenation: sugarValue "6.5" gives "6.5mmol/L", and a null value gives
        // "nullmmol/L".
        findViewById<TextItem>(R.id.ti_measurement_items_four).setRightStr(bean?.detail?.sugarValue + "mmol/L")
        findViewById<TextItem>(R.id.ti_measure_time_four).setRightStr(bean?.detail?.resultTypeDisplay)
        findViewById<TextItem>(R.id.ti_measurement_items_four).setLabelStr("血糖值")
        findViewById<TextItem>(R.id.ti_measure_time_four).setLabelStr("血糖水平")
    }
}
