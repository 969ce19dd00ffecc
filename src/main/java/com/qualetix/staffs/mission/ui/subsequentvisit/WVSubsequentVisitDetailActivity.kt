/*
 * Hosts a web page and registers a JS bridge handler: when the page reports a saved follow-up
 * detail, it posts a "subsequentVisit" refresh event and closes itself.
 */
package com.qualetix.staffs.mission.ui.subsequentvisit

import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import org.greenrobot.eventbus.EventBus

class WVSubsequentVisitDetailActivity : WVCommonActivity() {
    override fun initJsBridge() {
        super.initJsBridge()
        /**
         * 复诊详情保存后：通知复诊列表刷新并关闭页面
         */
        mWebView.registerHandler("saveOverReVisitDetail", BridgeHandler { data, callback ->
            val refreshEvent = AppEvent.RefreshEvent()
            // This string matches the type SubsequentVisitDataActivity.onEventRefresh checks, so
            // that screen auto-refreshes its list and statistics.
            refreshEvent.type = "subsequentVisit"
            EventBus.getDefault().post(refreshEvent)
            finish()
        })
    }
}
