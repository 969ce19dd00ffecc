/*
 * Drives the staff login screen. It wires up the account, password and SMS-code widgets, and
 * checks a persisted privacy-agreement flag before any login, SMS or WeChat action. The actual
 * requests go to LoginViewModel. Results come back through LiveData observed in observeViewModel,
 * which opens MainActivity or the reporting web page depending on viewModel.isConfirmed. WeChat
 * authorization arrives as a LoginStatus event on EventBus, and onWxLoginEvent reads the WeChat
 * profile from default shared preferences before calling wxLogin. When AppConfig.enableLogging is
 * false, ten quick taps on the logo open a host-switching screen whose result marks and refreshes
 * the page.
 */
package com.qualetix.staffs.main.ui.login

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.BaseStorage
import com.qualetix.staffs.core.H5Helper
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.main.AppConfig
import com.qualetix.staffs.main.R
import com.qualetix.staffs.main.ui.main.MainActivity
import com.qualetix.staffs.main.ui.view.PrivacyPopup
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils
import com.qualeza.bloodsugar2.basicres.misc.AppUpgradeUtils
import com.qualeza.bloodsugar2.basicres.misc.HostConfig
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.basicres.ui.host.HostActivity
import com.qualeza.bloodsugar2.basicres.widget.dialog.CustomAlertDialog2
import com.qualeza.bloodsugar2.common.util.ActivityUtils
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.KeyboardUtils
import com.qualeza.bloodsugar2.common.frame.kit.PermissionUtil
import com.qualeza.bloodsugar2.common.util.RegexUtils
import com.qualeza.bloodsugar2.common.util.SpHelper
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.noober.background.view.BLTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
 * 文件描述：登录页面
 */
class LoginActivity : BaseMvvmActivityV2<LoginViewModel>() {
    /**
     * This registration is paired with the unregister in onDestroy; without it onWxLoginEvent
     * never receives LoginStatus events.
     */
    override fun initData(bundle: Bundle?) {
        setEnableClickBlankHideKeyboard(true)
        EventBus.getDefault().register(this)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_login
    }

    override fun viewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun observeViewModel(viewModel: LoginViewModel) {
        // Password-login results are handled by LoginObserver, which is built with the same view
        // model.
        viewModel.apiLogin.observe(this, LoginObserver(viewModel))
        // After a WeChat login, isConfirmed decides the route. A value of 1 opens MainActivity and
        // closes this screen. Any other value opens the reporting page with the stored unionid
        // appended (an empty string when none is saved) and leaves this screen open.
        viewModel.apiwxLogin.observe(
            this
        ) { bean ->
            if (this@LoginActivity.viewModel.isConfirmed == 1) {
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()
            } else {
                //报到
                val sh = PreferenceManager.getDefaultSharedPreferences(this)
                val unionid = sh.getString("unionid", "")
                val h5Url =
                    UrlBuilder.buildH5Url("/modules/cds.html#/perfect_case?from=login&unionId=$unionid")
                ARouter.getInstance().build("/StaffsMain/ReportedsActivity")
                    .withString("url", h5Url)
                    .withString("title", "报到").navigation()
            }
        }
        // Same routing as the WeChat result, except that a null user-info value is ignored and
        // causes no navigation.
        viewModel.apiUserInfo.observe(this
        ) { bean ->
            if (bean == null) return@observe
            if (this@LoginActivity.viewModel.isConfirmed == 1) {
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()
            } else {
                //报到
                val sh = PreferenceManager.getDefaultSharedPreferences(this)
                val unionid = sh.getString("unionid", "")
                val h5Url =
                    UrlBuilder.buildH5Url("/modules/cds.html#/perfect_case?from=login&unionId=$unionid")
                ARouter.getInstance().build("/StaffsMain/ReportedsActivity")
                    .withString("url", h5Url)
                    .withString("title", "报到").navigation()
            }
        }
        // Drives the send-code button from the state string in request.extras. The start, success
        // and counting states keep it disabled, and counting shows the text extra as the label.
        // The fail and countingFinish states re-enable it with a resend label. An unknown state
        // leaves the button unchanged.
        viewModel.liveBtnSmsState.observe(this,
            { request ->
                if (request == null) return@observe
                // The cast throws if the state extra is missing or is not a String.
                when (request.extras["state"] as String) {
                    "start" -> {
                        findViewById<BLTextView>(R.id.tv_send_sms_code)
                            .setEnabled(false)
                        findViewById<BLTextView>(R.id.tv_send_sms_code).setText("发送中...")
                    }
                    "success" -> {
                        findViewById<BLTextView>(R.id.tv_send_sms_code)
                            .setEnabled(false)
                        findViewById<BLTextView>(R.id.tv_send_sms_code).setText("发送成功")
                    }
                    "counting" -> {
                        val time = request.extras["text"] as String
                        findViewById<BLTextView>(R.id.tv_send_sms_code)
                            .setEnabled(false)
                        findViewById<BLTextView>(R.id.tv_send_sms_code).setText(time)
                    }
                    "fail" -> {
                        findViewById<BLTextView>(R.id.tv_send_sms_code)
                            .setEnabled(true)
                        findViewById<BLTextView>(R.id.tv_send_sms_code).setText("重新发送")
                    }
                    "countingFinish" -> {
                        findViewById<BLTextView>(R.id.tv_send_sms_code)
                            .setEnabled(true)
                        findViewById<BLTextView>(R.id.tv_send_sms_code).setText("重新发送")
                    }
                }
            })
        // Only the exact string "true" hides the WeChat button. Any other value leaves it visible,
        // including null, because toString turns null into "null".
        viewModel.apiWxBtValue.observe(this
        ) { s ->
            val s1 = s.toString()
            if (s1 == "true") {
                findViewById<TextView>(R.id.tv_wx_login).visibility = View.GONE
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        // A view holds only one click listener, so the later setOnClickListener calls in this
        // method replace this activity as the listener for the send-code button, the checkbox and
        // both agreement links. Only iv_clear_account, tv_login and iv_logo keep reaching
        // onWidgetClick.
        findViewById<ImageView>(R.id.iv_clear_account).setOnClickListener(this)
        findViewById<BLTextView>(R.id.tv_send_sms_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_logo).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener(this)
        findViewById<Button>(R.id.cb_privacy_greement).setOnClickListener(this)
        // Restores the checkbox image and privacyAgreed from the persisted flag, which reads as
        // false when it was never written.
        var isAgree: Boolean = BaseStorage.getAppPrefs()
            .getBoolean("Login_Privacy_Agreement", false)
        if (!isAgree) {
            findViewById<Button>(R.id.cb_privacy_greement)
                .setBackgroundResource(R.mipmap.ic_compound_normal)
            privacyAgreed = false
        } else {
            findViewById<Button>(R.id.cb_privacy_greement)
                .setBackgroundResource(R.mipmap.ic_checkbox_checked)
            privacyAgreed = true
        }
        // Both text watchers recheck the login button on every edit, so the button is enabled only
        // while both fields are non-empty.
        findViewById<EditText>(R.id.edt_account).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
                updateLoginButtonState()
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        findViewById<EditText>(R.id.edt_password).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
                updateLoginButtonState()
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        // Requests an SMS code only after the agreement check and mobile-number validation. For
        // the one hard-coded account string, viewModel.isTestMobel() must also return false;
        // otherwise a deactivated-account toast is shown and nothing is sent.
        findViewById<BLTextView>(R.id.tv_send_sms_code).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (checkPrivacyAgreement()) {
                        if (findViewById<EditText>(R.id.edt_account)
                                .getText().toString() == "13800000000"
                        ) {
                            if (!viewModel.isTestMobel()) {
                                KeyboardUtils.hideSoftInput(v)
                                val phone = findViewById<EditText>(R.id.edt_account)
                                    .getText().toString()
                                if (checkMobileInput(phone)) {
                                    viewModel.sendSms(phone)
                                }
                            } else {
                                ToastUtils.showToast("该账号已注销!")
                            }
                        } else {
                            KeyboardUtils.hideSoftInput(v)
                            val phone = findViewById<EditText>(R.id.edt_account)
                                .getText().toString()
                            if (checkMobileInput(phone)) {
                                viewModel.sendSms(phone)
                            }
                        }
                    }
                }
            })
        // Prefills the account field with the view model's last account when it is not empty.
        // setText also fires the account watcher, so the login button state updates too.
        val account = viewModel.lastAccount
        if (!CollectionUtils.isEmpty(account)) {
            findViewById<EditText>(R.id.edt_account).setText(account)
        }
        // After the agreement check, shows a confirmation dialog that cannot be cancelled by back
        // or outside taps. Its two buttons are handled by CancelClickListener and
        // ConfirmClickListener.
        findViewById<TextView>(R.id.tv_wx_login).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (checkPrivacyAgreement()) {
                        val dialog: CustomAlertDialog2 =
                            CustomAlertDialog2(this@LoginActivity, R.layout.dialog_custom_alert)
                        dialog.findViewById<TextView>(R.id.tv_alert).text = "提示"
                        dialog.findViewById<TextView>(R.id.tv_sure).text = "同意并注册"
                        dialog.findViewById<TextView>(R.id.tv_cancel).text = "暂不注册"
                        dialog.findViewById<TextView>(R.id.tv_version_no)
                            .text = "确认授权并使用微信注册该账号"
                        dialog.findViewById<View>(R.id.tv_cancel)
                            ?.setOnClickListener(CancelClickListener(dialog))
                        dialog.findViewById<View>(R.id.tv_sure)
                            ?.setOnClickListener(ConfirmClickListener(dialog))
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                }
            })
        // Changes the flag, the checkbox image and the persisted preference together, so the next
        // initView restores the same state.
        findViewById<Button>(R.id.cb_privacy_greement).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (privacyAgreed) {
                        privacyAgreed = false
                        findViewById<Button>(R.id.cb_privacy_greement)
                            .setBackgroundResource(R.mipmap.ic_compound_normal)
                        BaseStorage.getAppPrefs()
                            .putBoolean("Login_Privacy_Agreement", false)
                    } else {
                        privacyAgreed = true
                        findViewById<Button>(R.id.cb_privacy_greement)
                            .setBackgroundResource(R.mipmap.ic_checkbox_checked)
                        BaseStorage.getAppPrefs()
                            .putBoolean("Login_Privacy_Agreement", true)
                    }
                }
            })
        // Both links open the same protocol page with a different fixed documentCode.
        // checkPrivacyAgreement builds the same two URLs for its popup.
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val userProtocolUrl =
                        H5Helper.appPath("/modules/doctor.html#/protocol")
                            .put("documentCode", "6e22c7852b2c4081945a3cf9250cf08e").done()
                    WVCommonActivity.start(
                        this@LoginActivity, userProtocolUrl, "用户协议"
                    )
                }
            })
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val privacyPolicyUrl =
                        H5Helper.appPath("/modules/doctor.html#/protocol")
                            .put("documentCode", "7140655ce7b1466a998df18c3392f579").done()
                    WVCommonActivity.start(
                        this@LoginActivity, privacyPolicyUrl, "隐私政策"
                    )
                }
            })
    }

    // 判断输入框
    private fun updateLoginButtonState() {
        // Checks the raw, untrimmed lengths, so spaces count as input. An account of "  " enables
        // the button, but onWidgetClick trims it to "" and checkInput then rejects it.
        if (findViewById<EditText>(R.id.edt_account).getText()
                .toString().length > 0 &&
            findViewById<EditText>(R.id.edt_password).getText()
                .toString().length > 0
        ) {
            findViewById<TextView>(R.id.tv_login)
                .setBackgroundResource(R.mipmap.btn_login_enable)
            findViewById<TextView>(R.id.tv_login).setEnabled(true)
        } else {
            findViewById<TextView>(R.id.tv_login)
                .setBackgroundResource(R.mipmap.btn_login_disable)
            findViewById<TextView>(R.id.tv_login).setEnabled(false)
        }
    }

    /**
     * Rejects an empty number first, then anything RegexUtils.isMobile refuses, showing a toast
     * and returning false in each case.
     */
    private fun checkMobileInput(mobile: String): Boolean {
        if (mobile.length == 0) {
            ToastUtils.showToast("请输入手机号")
            return false
        }
        if (!RegexUtils.isMobile(mobile)) {
            ToastUtils.showToast("请检查输入的手机号码是否正确")
            return false
        }
        return true
    }

    override fun doBusiness() {
        // Steps run in this order: ask for the WeChat-button flag (answered through apiWxBtValue),
        // store the patient role id as appRole in SpHelper each time, then check the app version.
        viewModel.getWeChatLoginDisplayed()

        //设置默认角色
        SpHelper.getInstance().putInt(
            "appRole",
            RoleUtils.Role.PATIENT.getId()
        )
        AppUpgradeUtils.checkAppVersion(false)
    }

    override fun onWidgetClick(view: View, id: Int) {
        super.onWidgetClick(view, id)
        // Only the clear button, login button and logo arrive here, because initView replaced this
        // listener on the other views.
        if (id == R.id.iv_clear_account) {
            findViewById<EditText>(R.id.edt_account).getText().clear()
        } else if (id == R.id.tv_login) {
            // Login mirrors the SMS path. The agreement check comes first, then the same special
            // handling of the hard-coded account, then the trimmed account and password go through
            // checkInput before viewModel.login.
            if (checkPrivacyAgreement()) {
                if (findViewById<EditText>(R.id.edt_account)
                        .getText().toString() == "13800000000"
                ) {
                    if (!viewModel.isTestMobel()) {
                        KeyboardUtils.hideSoftInput(this)
                        val account = findViewById<EditText>(R.id.edt_account).getText().toString().trim()
                        val password = findViewById<EditText>(R.id.edt_password).getText().toString().trim()
                        if (checkInput(account, password)) {
                            viewModel.login(account, password)
                        }
                    } else {
                        ToastUtils.showToast("该账号已注销!")
                    }
                } else {
                    KeyboardUtils.hideSoftInput(this)
                    val account = findViewById<EditText>(R.id.edt_account).getText().toString().trim()
                    val password = findViewById<EditText>(R.id.edt_password).getText().toString().trim()
                    if (checkInput(account, password)) {
                        viewModel.login(account, password)
                    }
                }
            }
        } else if (id == R.id.iv_logo) {
            // The logo tap counter runs only while AppConfig.enableLogging is false.
            if (!AppConfig.enableLogging) {
                clickBackDoor()
            }
        }
    }

    /**
     * Both buttons finish this activity, and confirm opens the app settings page first. The dialog
     * cannot be dismissed with back or outside taps.
     */
    private fun showPermissionDeniedTips() {
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(
                "当前应用缺少必要权限，该功能暂时无法使用。" +
                        "如若需要，请单击【确定】按钮前往设置中心进行权限授权。"
            )
            .setNegativeButton(
                com.qualetix.staffs.main.R.string.cancel
            ) { dialog: DialogInterface?, which: Int -> finish() }
            .setPositiveButton(
                com.qualetix.staffs.main.R.string.confirm
            ) { dialog: DialogInterface?, which: Int ->
                PermissionUtil.openAppSettings()
                finish()
            }
            .show()
    }

    /**
     * Starts as false at construction and is overwritten from preferences in initView. Every
     * guarded action reads it through checkPrivacyAgreement.
     */
    private var privacyAgreed = false

    private fun checkPrivacyAgreement(): Boolean {
        // Returns privacyAgreed as it stands when showPrivacyPopup returns. If onAgree fires
        // later, the action that asked is not retried, so the user must tap again. Disagreeing
        // changes nothing.
        if (!privacyAgreed) {
            PrivacyPopup.showPrivacyPopup(this, object : PrivacyPopup.PrivacyListener {
                override fun onUserAgreementClick() {
                    val userProtocolUrl =
                        H5Helper.appPath("/modules/doctor.html#/protocol")
                            .put("documentCode", "6e22c7852b2c4081945a3cf9250cf08e").done()
                    WVCommonActivity.start(
                        this@LoginActivity, userProtocolUrl, "用户协议"
                    )
                }

                override fun onPrivacyPolicyClick() {
                    val privacyPolicyUrl =
                        H5Helper.appPath("/modules/doctor.html#/protocol")
                            .put("documentCode", "7140655ce7b1466a998df18c3392f579").done()
                    WVCommonActivity.start(
                        this@LoginActivity, privacyPolicyUrl, "隐私政策"
                    )
                }

                // Agreeing in the popup updates the same three things as the checkbox toggle: the
                // flag, the checkbox image and the stored preference.
                override fun onAgree() {
                    privacyAgreed = true
                    findViewById<Button>(R.id.cb_privacy_greement)
                        .setBackgroundResource(R.mipmap.ic_checkbox_checked)
                    BaseStorage.getAppPrefs()
                        .putBoolean("Login_Privacy_Agreement", true)
                }

                override fun onDisagree() {
                }
            })
        }
        return privacyAgreed
    }

    /**
     * Receives values that are already trimmed; an empty account is reported before an empty
     * password.
     */
    private fun checkInput(acc: String, pwd: String): Boolean {
        if (acc.length == 0) {
            ToastUtils.showToast("账号不能为空")
            return false
        }
        if (pwd.length == 0) {
            ToastUtils.showToast("密码不能为空")
            return false
        }
        return true
    }

    /**
     * State for verifyBackDoor: how many quick taps have been counted, and the time in
     * milliseconds of the last counted tap.
     */
    private var clickTimes = 0
    private var clickTime = 0L

    private fun clickBackDoor() {
        //后门验证-快速点击LOGO 10次
        if (verifyBackDoor()) {
            showChangeHostDialog()
        }
    }

    /**
     * Worked trace: tap 1 sets clickTimes to 1. Taps 2 to 9, each within 800 ms of the previous
     * one, raise it to 9. Tap 10 within 800 ms resets it to 0 and returns true, so ten quick taps
     * open the dialog. A gap of 800 ms or more resets the count to 0 without counting that tap, so
     * the next tap starts over.
     */
    private fun verifyBackDoor(): Boolean {
        //第一次点击
        if (clickTimes == 0) {
            clickTime = System.currentTimeMillis()
            clickTimes++
            return false
        }

        //快速点击
        if (System.currentTimeMillis() - clickTime < 800) {
            return if (clickTimes < 9) {
                clickTimes++
                clickTime = System.currentTimeMillis()
                false
            } else {
                clickTimes = 0
                true
            }
        }

        //慢速点击
        clickTimes = 0
        return false
    }

    private fun showChangeHostDialog() {
        // Cancel is handled by DismissClickListener. Confirm opens HostActivity for a result under
        // requestCodeChangeHost and then closes the dialog.
        val dialog = CustomAlertDialog2(this, R.layout.dialog_custom_alert)
        dialog.findViewById<TextView>(R.id.tv_alert).text = "提示"
        dialog.findViewById<TextView>(R.id.tv_sure).text = "确定进入"
        dialog.findViewById<TextView>(R.id.tv_version_no).text = getString(R.string.debug_host_tips)
        dialog.findViewById<View>(R.id.tv_cancel)
            ?.setOnClickListener(DismissClickListener(dialog))
        dialog.findViewById<View>(R.id.tv_sure)?.setOnClickListener { view: View? ->
            ActivityUtils.startActivityForResult(
                this, HostActivity::class.java,
                requestCodeChangeHost
            )
            dialog.dismiss()
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    private val requestCodeChangeHost = 11
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 11 from HostActivity marks the page with the current
        // host environment and refreshes it; other results are ignored.
        if (requestCode == requestCodeChangeHost && isResultOk(resultCode)) {
            setEnableDebugMark(true, HostConfig.getHostEnv())
            refresh()
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so the view model and toasts are used
     * directly. A not-logged-in event shows failure 3, and a missing unionid shows failure 2.
     * Otherwise wxLogin receives the unionid, openid, the fixed "1", nickname and headimgurl, with
     * absent values read as empty strings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxLoginEvent(event: LoginStatus) {
        if (event.isLoggedIn()) {
            val sh = PreferenceManager.getDefaultSharedPreferences(this)
            val unionid = sh.getString("unionid", "").toString()
            if (!TextUtils.isEmpty(unionid)) {
                val headimgurl = sh.getString("headimgurl", "").toString()
                val openid = sh.getString("openid", "").toString()
                val nickname = sh.getString("nickname", "").toString()
                if (!TextUtils.isEmpty(unionid)) {
                    viewModel.wxLogin(unionid, openid, "1", nickname, headimgurl)
                } else {
                    ToastUtils.showToast("授权失败1!")
                }
            } else {
                ToastUtils.showToast("授权失败2!")
            }
        } else {
            ToastUtils.showToast("授权失败3")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from keeping this destroyed activity as a subscriber.
        EventBus.getDefault().unregister(this)
    }
}
