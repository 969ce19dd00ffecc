/*
 * Bridge handler for refreshHealthDataMessage that ignores its data and callback. It posts a
 * RefreshEvent of that type on the default EventBus right away and schedules RefreshTask on the UI
 * thread after a delay of 500.
 */
package com.qualetix.staffs.bs.ui.healthdata

import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.Utils
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import org.greenrobot.eventbus.EventBus

object RefreshHandler : BridgeHandler {
    override fun handler(data: String?, function: JsCallback?) {
        Utils.runOnUiThreadDelayed(RefreshTask,500)

        val event = AppEvent.RefreshEvent().apply {
            type = "refreshHealthDataMessage"
        }
        EventBus.getDefault().post(event)
    }
}
