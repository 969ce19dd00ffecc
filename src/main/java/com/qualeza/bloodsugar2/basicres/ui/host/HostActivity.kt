/*
 * Lets the user pick which server hosts the app talks to: four preset environment rows, a
 * long-press variant of the dev row, or three editable custom fields. initView writes each row's
 * label, tag and three host strings into the row's own TextViews. The click handlers then read
 * those texts back, so the text set here is exactly what gets saved. Every choice ends in
 * saveHostConfig, which stores the non-empty hosts and the environment tag in HostConfig, shows a
 * toast, returns RESULT_OK and closes the screen.
 */
package com.qualeza.bloodsugar2.basicres.ui.host

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.misc.HostConfig
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity

class HostActivity : BaseBusinessActivity() {
    override fun bindLayout(): Int = R.layout.activity_host
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setEnableClickBlankHideKeyboard(true)
        findViewById<View>(R.id.item_dev).apply {
            findViewById<TextView>(R.id.tv_label).text = "开发环境："
            // The row's tag becomes the environment key passed to HostConfig.setHostEnv.
            tag = "Dev"
            setOnClickListener(::changeHost)
            // Returning true consumes the long press, so the normal click that would save plain
            // Dev does not also fire.
            setOnLongClickListener {
                switchToDev2Host(it)
                true
            }
            findViewById<TextView>(R.id.tv_app_host).text =
                "http://api.internal.example/dev/api/patient-app/"
            findViewById<TextView>(R.id.tv_h5_app_host).text =
                "http://api.internal.example/dev/web/app"
            findViewById<TextView>(R.id.tv_h5_wx_host).text =
                "https://mp.internal.example/dev/web/mp"
        }
        findViewById<View>(R.id.item_test).apply {
            findViewById<TextView>(R.id.tv_label).text = "测试环境："
            tag = "Test"
            setOnClickListener(::changeHost)
            findViewById<TextView>(R.id.tv_app_host).text =
                "http://api.internal.example/test/api/patient-app/"
            findViewById<TextView>(R.id.tv_h5_app_host).text =
                "http://api.internal.example/test/web/app"
            findViewById<TextView>(R.id.tv_h5_wx_host).text =
                "https://mp.internal.example/test/web/mp"
        }
        findViewById<View>(R.id.item_staging).apply {
            findViewById<TextView>(R.id.tv_label).text = "内测环境："
            tag = "Staging"
            setOnClickListener(::changeHost)
            findViewById<TextView>(R.id.tv_app_host).text =
                "http://api.internal.example/staging/api/patient-app/"
            findViewById<TextView>(R.id.tv_h5_app_host).text =
                "http://api.internal.example/staging/web/app"
            findViewById<TextView>(R.id.tv_h5_wx_host).text =
                "https://mp.internal.example/staging/web/mp"
        }
        findViewById<View>(R.id.item_release).apply {
            findViewById<TextView>(R.id.tv_label).text = "正式环境："
            tag = "Release"
            setOnClickListener(::changeHost)
            findViewById<TextView>(R.id.tv_app_host).text =
                "https://api.service.example/api/patient-app/"
            findViewById<TextView>(R.id.tv_h5_app_host).text =
                "http://web.service.example"
            findViewById<TextView>(R.id.tv_h5_wx_host).text =
                "http://mp.service.example"
        }
        // Prefilled with the stored hosts, so confirming without edits re-saves the current values
        // under the Custom tag.
        findViewById<EditText>(R.id.edt_app_host).setText(HostConfig.getAppHost())
        findViewById<EditText>(R.id.edt_h5_app_host).setText(HostConfig.getH5AppHost())
        findViewById<EditText>(R.id.edt_h5_wx_host).setText(HostConfig.getH5WxHost())
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The fields are read at click time, so any edits made after the screen opened are
            // included.
            val appHost = findViewById<EditText>(R.id.edt_app_host).text
            val h5AppHost = findViewById<EditText>(R.id.edt_h5_app_host).text
            val h5WxHost = findViewById<EditText>(R.id.edt_h5_wx_host).text
            saveHostConfig("Custom", "自定义环境", appHost, h5AppHost, h5WxHost)
        }
    }

    private fun switchToDev2Host(view: View) {
        // Turns the tag "Dev" into "Dev2".
        val tag = view.tag.toString().replace("Dev".toRegex(), "Dev2")
        val appHost = "${view.findViewById<TextView>(R.id.tv_app_host).text}"
            .replace("/dev/".toRegex(), "/dev2/")
        val h5AppHost = "${view.findViewById<TextView>(R.id.tv_h5_app_host).text}"
            .replace("/dev/".toRegex(), "/dev2/")
        val h5Wxhost = "${view.findViewById<TextView>(R.id.tv_h5_wx_host).text}"
            .replace("/dev/".toRegex(), "/dev2/")
        val text = view.findViewById<TextView>(R.id.tv_label).text
        // substring(0..3) keeps the first four characters, so "开发环境：" becomes "开发环境", and the name
        // saved is "开发环境2"; a label shorter than four characters would throw
        // StringIndexOutOfBoundsException.
        saveHostConfig(tag, "${text.substring(0..3)}2", appHost, h5AppHost, h5Wxhost)
    }

    /**
     * Saves a preset row as shown; the toast name is the label without its trailing colon, e.g.
     * "测试环境".
     */
    private fun changeHost(view: View) =
        saveHostConfig(
            view.tag.toString(),
            "${view.findViewById<TextView>(R.id.tv_label).text.substring(0..3)}",
            view.findViewById<TextView>(R.id.tv_app_host).text,
            view.findViewById<TextView>(R.id.tv_h5_app_host).text,
            view.findViewById<TextView>(R.id.tv_h5_wx_host).text
        )

    override fun doBusiness() {}
    override fun initData(bundle: Bundle?) {}
    private fun saveHostConfig(
        tag: String,
        name: String,
        appHost: CharSequence?,
        h5AppHost: CharSequence?,
        h5WxHost: CharSequence?
    ) {
        // Each host is written only when non-empty, so a blank custom field keeps the previously
        // stored host.
        if (!h5AppHost.isNullOrEmpty()) {
            HostConfig.setH5AppHost(h5AppHost.toString())
        }
        if (!h5WxHost.isNullOrEmpty()) {
            HostConfig.setH5WxHost(h5WxHost.toString())
        }
        if (!appHost.isNullOrEmpty()) {
            HostConfig.setAppHost(appHost.toString())
        }
        // The environment tag is written even when every host was empty.
        HostConfig.setHostEnv(tag)
        HostConfig.logHosts()
        ToastUtils.show("当前是：$name", Toast.LENGTH_LONG)
        // RESULT_OK tells the caller that a host selection was saved before the screen finishes.
        setResult(RESULT_OK)
        finish()
    }
}
