/*
 * Nurse version of the doctor consultation screen: the consultNurse bridge call asks ReportedVM
 * for a session state for a staffId, and the LiveData observer opens the matching IM session
 * through IMService. A callPhone handler opens the dialer. Unlike the doctor screen, it stays open
 * when the user returns to it.
 */
package com.qualetix.staffs.contact.ui.consultation.consultationmy

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.ui.consultation.reported.ReportedVM
import com.qualetix.staffs.core.bean.message.SessionStateBean
import com.qualeza.bloodsugar2.basic.service.service.IMService
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import org.json.JSONObject

class ConsultationMyNurseActivity : WVCommonActivity() {
    private var viewModel: ReportedVM? = null
    override fun initViews() {
        super.initViews()
        // Reuses the doctor screen's factory, which can build only ReportedVM.
        viewModel = ViewModelProvider(this, ConsultationMyDoctorActivity.MyViewModelFactory(application))
                .get(ReportedVM::class.java)
        viewModel?.apiGetSessionState?.observe(this, Observer<SessionStateBean> {
            // 打开IM会话界面
            val service = ARouter.getInstance().build("/IM/IMServiceImpl").navigation() as IMService
            service.openSession(this, it.to.accId, "")
        })
    }

    override fun initJsBridge() {
        super.initJsBridge()
        mWebView.registerHandler("consultNurse") { data, _ ->
            val json = JSONObject(data)
            // A missing staffId gives an empty id, and nothing happens while viewModel is unset.
            viewModel?.getSessionState(json.optString("staffId") ?: "")
        }
        mWebView.registerHandler("callPhone") { data, _ ->
            val json = JSONObject(data)
            val phone = json.optString("phone")
            // The number is only filled in; the user still places the call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + (json.optString("phone") ?: ""))
            startActivity(intent)
        }
    }
}
