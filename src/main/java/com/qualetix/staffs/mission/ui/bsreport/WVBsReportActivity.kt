/*
 * Web view screen that adds a JS bridge handler; when the page calls it, the handler posts two
 * refresh events, shows a success toast and closes the screen.
 */
package com.qualetix.staffs.mission.ui.bsreport

import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.ToastUtils

import org.greenrobot.eventbus.EventBus

class WVBsReportActivity : WVCommonActivity() {
    override fun initJsBridge() {
        super.initJsBridge()
        // The handler name must match the page's call exactly. The data argument is not read. Both
        // events are posted before finish().
        mWebView.registerHandler("saveQuarterlyCugarControlRepor") { data, _ ->
            run {
                var event = AppEvent.RefreshEvent()
                event.type = "quarterlyBsReport"
                EventBus.getDefault().post(event)
                var event2 = AppEvent.RefreshEvent()
                event2.type = "bsReportForPatient"
                EventBus.getDefault().post(event2)
                ToastUtils.show("操作成功")
                finish()
            }
        }
    }
}
