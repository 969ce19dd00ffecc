/*
 * Hosts a web page and answers two of its bridge calls: openApp, which routes to one of three
 * screens by page name, and notificationToInitialPage, which is accepted and ignored. The page
 * name comes from the call's JSON, is matched by substring in a fixed order, and each branch
 * builds a cds.html hash URL and hands it with a title to ARouter.
 */
package com.qualetix.staffs.core.business.ui.sysmsg

import com.qualetix.staffs.core.StaffsH5Host
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import org.json.JSONObject

class SysMsgDetail18Activity : WVCommonActivity() {

    override fun initJsBridge() {
        super.initJsBridge()
        mWebView.registerHandler("openApp", OpenAppPageHandler)
        // The no-op handler lets the page make this call without anything happening on the native
        // side.
        mWebView.registerHandler("notificationToInitialPage", EmptyHandler)
    }

    object OpenAppPageHandler : BridgeHandler {
        override fun handler(data: String?, function: JsCallback?) {
            // 参数为page, myDoctor => 跳转到ConsultationMyDoctorActivity
            // entrance => ConsultationMyNurseActivity
            // 其他值, modules/cds.html#/{pageName}
            JSONObject(data).optString("page").apply {
                // This is a substring test checked first, so a name such as myDoctorList lands
                // here too, and a name containing both myDoctor and entrance takes this branch.
                if (this.contains("myDoctor")) {
                    val url = StaffsH5Host.getAppUrl("/modules/cds.html#/myDoctor")
                    ARouter.getInstance()
                            .build("/StaffsContact/ConsultationMyDoctorActivity")
                            .withString("url", url)
                            .withString("title", "我的医生")
                            .navigation()
                } else if (this.contains("entrance")) {
                    val url = StaffsH5Host.getAppUrl("/modules/cds.html#/entrance")
                    ARouter.getInstance()
                            .build("/StaffsContact/ConsultationMyNurseActivity")
                            .withString("url", url)
                            .withString("title", "我的护士")
                            .navigation()
                } else {
                    // Any other name is appended unchanged, including an empty one from a missing
                    // page key; for example, report becomes /modules/cds.html#/report.
                    val url = StaffsH5Host.getAppUrl("/modules/cds.html#/" + this)
                    ARouter.getInstance()
                            .build("/GroupBs/WVMyDataSubWebActivity")
                            .withString("url", url)
                            .withString("title", "")
                            .navigation()
                }
            }

        }
    }


    object EmptyHandler : BridgeHandler {
        override fun handler(data: String?, function: JsCallback?) { }
    }

}
