/*
 * Web page fragment whose getUrl returns INTENT_KEY_IN_URL, a public mutable field that starts as
 * "url" and can be reassigned.
 */
package com.qualetix.staffs.contact.ui.cgmpages

import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonFragment

class WearingTutorialsGraphicFragment : WVCommonFragment() {

    var INTENT_KEY_IN_URL: String = "url"

    override fun getUrl(): String {
        return INTENT_KEY_IN_URL
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
