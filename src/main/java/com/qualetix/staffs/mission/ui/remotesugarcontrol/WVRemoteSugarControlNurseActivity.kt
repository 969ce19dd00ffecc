/*
 * Hosts a web page for a nurse's remote blood sugar control task and links it to the native
 * medication screen. Native buttons and the back key call JS handlers on the page. The page calls
 * registered handlers to open that screen for adding or editing a plan, to close, or to show the
 * next button. Results from the screen are turned into JSON and sent back to the page, and the
 * request code decides whether the page gets new or revised data.
 */
package com.qualetix.staffs.mission.ui.remotesugarcontrol

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.mission.MissionProcessContentBean
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.ui.medication.MedicationStaffsAddActivity
import com.orhanobut.logger.Logger
import com.google.gson.Gson
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.common.util.ActivityUtils
import com.qualeza.bloodsugar2.common.util.GsonUtils
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback

class WVRemoteSugarControlNurseActivity : WVCommonActivity() {

    /**
     * These two codes tell onActivityResult whether the medication screen was opened to add a plan
     * or to edit one.
     */
    private val requestCodeAdd = 10
    private val requestCodeModify = 11
    //患者id
    private var patientId = ""
    override fun preInit() {
        super.preInit()
        val bundle = intent.extras
        if (bundle != null) {
            // If the extra is missing, patientId stays an empty string.
            patientId = bundle.getString("patientId") ?: ""
        }
    }
    override fun bindLayout(): Int {
        return R.layout.activity_remote_sugar_control_nurse_wv
    }

    override fun onResume() {
        super.onResume()
        // onResume runs each time the activity comes back to the front, including after the
        // medication screen closes, so the page reloads its marked food data every time.
        mWebView.callHandler("refreshMarkFoodData", "", JsCallback{})
    }
    override fun initEvent() {
        super.initEvent()
        findViewById<ImageView>(R.id.iv_medication_back).setOnClickListener{
            // The back icon does not close the activity itself; the page decides what to do and
            // may call backToTaskListPage to finish.
            mWebView.callHandler("gotoBack", "{}") {}
        }
        findViewById<TextView>(R.id.tv_go_next).setOnClickListener{
            mWebView.callHandler("gotoNext", "") {}
        }
    }

    override fun initJsBridge() {
        super.initJsBridge()

        mWebView.registerHandler("transferToAddDrug"
        ) { data, _ -> openAppMedicationPage(data) }

        mWebView.registerHandler("backToTaskListPage"
        ) { _, _ -> finish() }

        mWebView.registerHandler("transferToUpdateDrug"
        ) { data, _ -> openAppChangeDataPage(data) }

        // The tip page is opened first and this activity then finishes, so the submitted plan page
        // does not stay in the back stack.
        mWebView.registerHandler("submitPlanSuccess"
        ) { data, _ ->
            openAppOKPage(data)
            finish()
        }

        mWebView.registerHandler("didNotShowNext"
        ) { data, _ -> if (data?.toInt() == 1) {
                findViewById<TextView>(R.id.tv_go_next).visibility = View.VISIBLE

            } else {
                findViewById<TextView>(R.id.tv_go_next).visibility = View.GONE

            }
        }
    }

    fun openAppOKPage(data: String?) {
        ARouter.getInstance().build("/StaffsMission/AbsTipActivity").navigation()
    }

    fun openAppChangeDataPage(data: String?) {
        val intent = Intent(this, MedicationStaffsAddActivity::class.java).apply {
            // The page's JSON is parsed into a plan bean and passed as source_data, so the edit
            // path opens the same screen as adding, but with data.
            putExtra("source_data", Gson().fromJson(data, MissionProcessContentBean.MedicationPlanListBean::class.java))
        }
        startActivityForResult(intent, requestCodeModify)
    }

    protected fun openAppMedicationPage(data: String?) {
        val intent = Intent(this, MedicationStaffsAddActivity::class.java)
        startActivityForResult(intent, requestCodeAdd)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handled the same way as the back icon, and returning true consumes
            // it so the system does not close the activity.
            mWebView.callHandler("gotoBack", "{}") {}
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            ActivityUtils.isResultOk(requestCode, resultCode, data, requestCodeAdd) -> {
                data?.let {
                    // The "medication" extra is cast straight to the plan bean, so the returning
                    // screen must put that type under that key.
                    val bean: MissionProcessContentBean.MedicationPlanListBean = it.getSerializableExtra("medication") as MissionProcessContentBean.MedicationPlanListBean
                    "1" == bean.isNotRequired
                    val string = GsonUtils.toJson(bean)
                    Logger.json(string)
                    mWebView.callHandler("sendMedicationData", string.toString()) {}
                }
            }
            ActivityUtils.isResultOk(requestCode, resultCode, data, requestCodeModify) -> {
                data?.let {
                    val bean: MissionProcessContentBean.MedicationPlanListBean = it.getSerializableExtra("medication") as MissionProcessContentBean.MedicationPlanListBean
                    // An edited plan whose isNotRequired is "1" is not sent to the page.
                    if ("1" != bean.isNotRequired) {
                        val string = GsonUtils.toJson(bean)
                        Logger.json(string)
                        mWebView.callHandler("reviseMedicationData", string.toString()) {}
                    }
                }
            }
        }
    }

    companion object {
        fun start(
            context: Context,
            url: String?,
            title: String?,
            patientId: String
        ) {
            // The url and title extras are set here for the base class to use, and preInit reads
            // patientId back.
            context.startActivity(Intent(context, WVRemoteSugarControlNurseActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
                putExtra("patientId", patientId)
            })
        }
    }
}
