package com.qualetix.staffs.discover.ui.checkroomviprenew

import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import org.greenrobot.eventbus.EventBus

class WVCheckRoomVipRenewActivity : WVCommonActivity() {

    override fun initJsBridge() {
        super.initJsBridge()

        // The page calls this after a successful submit. Any list listening for the
        // checkRoomVipRenewList key reloads.
        mWebView.registerHandler("submitSuccess", BridgeHandler { data, function ->
            // 刷新列表
            val refreshEvent = AppEvent.RefreshEvent<Any>()
            refreshEvent.key = "checkRoomVipRenewList"
            // 发送
            EventBus.getDefault().post(refreshEvent)
        })
    }
}
