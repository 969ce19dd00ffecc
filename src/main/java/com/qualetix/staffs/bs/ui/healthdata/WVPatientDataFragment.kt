/*
 * Fragment that hosts the myData H5 page with showTopTabs set to 1 and routes the page's openApp
 * calls through FragmentOpenAppHandler. On each resume it calls reloadMydata, so the page
 * refreshes when the user comes back from a sub-page.
 */
package com.qualetix.staffs.bs.ui.healthdata

import android.view.LayoutInflater
import android.view.View
import com.qualetix.staffs.bs.R
import com.qualetix.staffs.core.H5Helper
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonFragment

class WVPatientDataFragment : WVCommonFragment() {


    override fun setContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_health_data_wv, null)
    }

    override fun initJsBridge() {
        super.initJsBridge()
        webView.registerHandler("openApp", FragmentOpenAppHandler)
    }

    override fun onResume() {
        super.onResume()
        webView.callHandler("reloadMydata", "", ReloadMyDataCallback)
    }

    override fun getUrl(): String {
        return H5Helper.appPath("/modules/cds.html#/myData").put("showTopTabs", "1").done()
    }

}
