/*
 * Registers each entry of a subclass-supplied name-to-handler map on the web view's JS bridge,
 * after the parent's bridge setup runs.
 */
package com.qualeza.bloodsugar2.basicres.third.webview

import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler

abstract class WebJsActivity : WVCommonActivity() {

    /**
     * Keys are the names passed to registerHandler, each paired with its handler.
     */
    abstract val jsMap: Map<String, BridgeHandler>

    override fun initJsBridge() {
        super.initJsBridge()
        jsMap.forEach { (functionName, function) ->
            mWebView.registerHandler(functionName, function)
        }
    }
}
