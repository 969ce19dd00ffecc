/*
 * Shows a web page in a WebView beneath a title bar, taking the page address and title from the
 * "url" and "title" intent extras that start puts on the launching Intent. initData reads both
 * extras into URL and TITLE. initView needs TITLE to already be set, and doBusiness needs URL.
 * doBusiness configures the WebView and loads the page. BrowserViewClient keeps http and https
 * navigation inside the same WebView and blocks links with other schemes.
 */
package com.qualetix.staffs.main.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.qualetix.staffs.main.R
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity

class PrivacyPolicyActivity : BaseBusinessActivity() {
    lateinit var mWebView: WebView
    lateinit var titlebar: TitleBar
    var URL: String = ""
    var TITLE: String = ""

    override fun initData(bundle: Bundle?) {
        // A missing or null extra makes the cast throw, so callers of start must pass non-null url
        // and title.
        URL = intent.getStringExtra("url") as String
        TITLE = intent.getStringExtra("title") as String
    }

    override fun bindLayout(): Int {
        return R.layout.activity_privacy_policy
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        mWebView = findViewById<View>(R.id.wb_privacy_policy) as WebView
        titlebar = findViewById<View>(R.id.titlebar) as TitleBar
        titlebar.setTitle(TITLE)
    }

    override fun doBusiness() {
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.allowFileAccess = false
        mWebView.settings.builtInZoomControls = false
        mWebView.settings.databaseEnabled = true
        mWebView.settings.loadsImagesAutomatically = true
        mWebView.settings.domStorageEnabled = true
        // The mixed-content setting exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // 自适应屏幕
        mWebView.settings.useWideViewPort = true
        mWebView.settings.loadWithOverviewMode = true
        mWebView.settings.defaultTextEncodingName = "utf-8"
        // This appends the literal text app straight onto the default agent string, with no
        // separator.
        mWebView.settings.userAgentString = mWebView.settings.userAgentString + "app"
        mWebView.webViewClient = BrowserViewClient()
        mWebView.webChromeClient = WebChromeClient()
        mWebView.loadUrl(URL)
    }

    class BrowserViewClient : WebViewClient() {
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Only main-frame failures reach the four-argument callback, so errors for images,
            // scripts and other subresources are ignored here.
            if (request.isForMainFrame) {
                onReceivedError(
                        view, error.errorCode, error.description.toString(), request.url.toString())
            }
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return shouldOverrideUrlLoading(view, request.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            when (uri.scheme) {
                "https", "http" -> view.loadUrl(url)
                null -> return false
                else -> {
                }
            }
            return true
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?, title: String?) {
            val intent = Intent(context, PrivacyPolicyActivity::class.java)
            // NEW_TASK lets start be called with a non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
