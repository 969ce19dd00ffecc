/*
 * Hosts a web login page and receives its result through a JS bridge handler named
 * "notifyLoginCompletionInformation". If a session already exists, the handler goes straight to
 * the main route. Otherwise it parses the page's JSON into LoginBean, stores the token, push alias
 * and IM credentials, and only then navigates to the main route and closes this screen.
 */
package com.qualetix.staffs.main.ui.web

import android.preference.PreferenceManager

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.BaseStorage
import com.qualetix.staffs.core.bean.LoginBean
import com.qualetix.staffs.main.auth.AuthManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.common.util.SpHelper
import com.qualeza.bloodsugar2.common.util.ToastUtils

class ReportedsActivity : WVCommonActivity() {

    override fun initJsBridge() {
        // The base bridge setup runs first, and this handler is added on top of it.
        super.initJsBridge()
        mWebView.registerHandler("notifyLoginCompletionInformation") { s, callback ->
            if (AuthManager.isLoggedIn()) {
                ARouter.getInstance().build("/StaffsMain/MainActivity").navigation()
                finish()
            } else {
                try {
                    // Malformed JSON throws JsonSyntaxException and shows the parse-failure toast.
                    // Empty input yields null and shows the storage-failure toast.
                    val loginBean = Gson().fromJson(s, LoginBean::class.java)
                    if (loginBean != null) {
                        BaseStorage.getAppPrefs().put("UserToken", loginBean.token)
                        BaseStorage.getAppPrefs().put("jpushAlias", loginBean.jpushAlias)
                        val imInfo = loginBean.im
                        SpHelper.of("account").put("im_account", imInfo.accId)
                        SpHelper.of("account").put("im_token", imInfo.token)
                        val pref = PreferenceManager.getDefaultSharedPreferences(this)
                        // The "unionid" entry is cleared from the default preferences once the new
                        // credentials are saved.
                        pref.edit().remove("unionid").apply()
                        ARouter.getInstance().build("/StaffsMain/MainActivity").navigation()
                        finish()
                    } else {
                        ToastUtils.show("登录信息存储失败!")
                    }
                } catch (e: JsonSyntaxException) {
                    ToastUtils.show("登录信息解析失败!")
                }
            }
        }
    }

    /**
     * The empty override disables the back key, so this screen closes only through the bridge
     * handler.
     */
    override fun onBackPressed() {}

}
