/*
 * Hosts a web page that can hand a staff member over to chat and can change how the back key
 * behaves. The page's consultNurse call sends a staffId to ReportedVM. Each session state the view
 * model posts then opens a chat through the IMService found by route. The page's
 * notificationToInitialPage call sets a flag so back closes the screen instead of stepping through
 * web history. initViews must create the view model before bridge calls arrive, because the
 * handlers skip the request while it is null.
 */
package com.qualetix.staffs.contact.ui.consultation.reported

import android.app.Application
import android.view.KeyEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.qualeza.bloodsugar2.basic.service.service.IMService
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback
import org.json.JSONObject

class ReportedActivity : WVCommonActivity() {
    private var viewModel: ReportedVM? = null
    private var isGoBack: Boolean = false

    override fun initViews() {
        super.initViews()
        // A custom factory is needed because ReportedVM takes the Application in its constructor.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(application)
        ).get(ReportedVM::class.java)
        // Each emitted bean opens a session with its to.accId, so a later repeat request opens
        // chat again.
        viewModel?.apiGetSessionState?.observe(this, Observer {
            //跳转聊天
            ARouter.getInstance().build("/IM/IMServiceImpl").navigation().let { service ->
                (service as IMService).openSession(this@ReportedActivity, it.to.accId, "")
            }
        })
    }

    override fun initJsBridge() {
        super.initJsBridge()
        mWebView.registerHandler("consultNurse", object : BridgeHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // JSONObject throws a JSONException on null or malformed data, which ends the
                // handler before any request.
                val result = JSONObject(data)

                viewModel?.getSessionState(result.optString("staffId") ?: "")
            }
        })
        mWebView.registerHandler(
            "notificationToInitialPage",
            object : BridgeHandler {
                override fun handler(data: String?, callback: JsCallback?) {
                    // The flag is never reset, so from here on every back press finishes the
                    // activity.
                    isGoBack = true
                }
            }
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (isGoBack) {
                    finish()
                } else {
                    goBackOrFinish()
                }
                // The back key is always consumed here. Only other keys reach the superclass.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun goBackOrFinish() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    /**
     * Builds only ReportedVM or a supertype of it. Any other class throws
     * IllegalArgumentException.
     */
    class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(ReportedVM::class.java)) {
                ReportedVM(application)
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            } as T
    }

}
