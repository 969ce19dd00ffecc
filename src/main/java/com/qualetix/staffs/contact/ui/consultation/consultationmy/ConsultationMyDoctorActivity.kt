/*
 * Hosts a web page whose JavaScript bridge calls can start an IM chat with a staff member, open
 * other web pages, or open the phone dialer. The consult handlers ask ReportedVM for a session
 * state for the given staffId. When its apiGetSessionState LiveData emits, the observer set up in
 * initViews gets IMService through ARouter and opens a session with the returned accId. The view
 * model comes from the nested factory, which the nurse screen also uses.
 */
package com.qualetix.staffs.contact.ui.consultation.consultationmy

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.ui.consultation.reported.ReportedVM
import com.qualetix.staffs.core.UrlBuilder
import com.qualetix.staffs.core.bean.message.SessionStateBean
import com.qualeza.bloodsugar2.basic.service.service.IMService
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import org.json.JSONObject

class ConsultationMyDoctorActivity : WVCommonActivity() {
    private var viewModel: ReportedVM? = null
    override fun initViews() {
        super.initViews()
        // ViewModelProvider keeps one ReportedVM for this activity, so the observer and the bridge
        // handlers below work on the same instance.
        viewModel = ViewModelProvider(this, MyViewModelFactory(application))
                .get(ReportedVM::class.java)
        // The activity is the lifecycle owner, so results are delivered only while it is started
        // and the observer is removed when it is destroyed.
        viewModel?.apiGetSessionState?.observe(this, Observer<SessionStateBean> {
            // 打开IM会话界面
            val service = ARouter.getInstance().build("/IM/IMServiceImpl").navigation() as IMService
            service.openSession(this, it.to.accId, "")
        })
    }

    class MyViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only ReportedVM or a supertype of it can be built here; any other requested class
            // falls through to the exception.
            if (modelClass.isAssignableFrom(ReportedVM::class.java)) {
                return ReportedVM(application) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    override fun initJsBridge() {
        super.initJsBridge()
        mWebView.registerHandler("consultDoctor") { data, _ ->
            val json = JSONObject(data)
            // optString returns an empty string when staffId is absent, so the lookup then runs
            // with an empty id; the safe call does nothing while viewModel is unset.
            viewModel?.getSessionState(json.optString("staffId") ?: "")
        }
        // Runs the same lookup as consultDoctor, so both calls end in the same observer and open a
        // chat.
        mWebView.registerHandler("consultDirector") { data, _ ->
            val json = JSONObject(data)
            viewModel?.getSessionState(json.optString("staffId") ?: "")
        }
        mWebView.registerHandler("openApp") { data, _ ->
            val json = JSONObject(data)
            // For page "a/b" the path passed to buildH5Url is /modules/cds.html#/a/b, and the
            // resulting page opens with an empty title.
            val url = UrlBuilder.buildH5Url("/modules/cds.html#/" + (json.optString("page") ?: ""))
            ARouter.getInstance().build("/BasicCore/WVCommonActivity")
                    .withString("url", url)
                    .withString("title", "")
                    .navigation()
        }
        mWebView.registerHandler("noticetoNurse") { data, _ ->
            val json = JSONObject(data)
            // For staffId 12 the path becomes /modules/cds.html#/myNurse?staffId=12, shown in the
            // nurse screen.
            val url = UrlBuilder.buildH5Url("/modules/cds.html#/myNurse?staffId=" + (json.optString("staffId") ?: ""))
            ARouter.getInstance().build("/StaffsContact/ConsultationMyNurseActivity")
                    .withString("url", url)
                    .withString("title", "我的护士")
                    .navigation()
        }
        mWebView.registerHandler("callPhone") { data, _ ->
            val json = JSONObject(data)
            val phone = json.optString("phone")
            // ACTION_DIAL only fills in the number in the dialer; the user still has to place the
            // call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + (json.optString("phone") ?: ""))
            startActivity(intent)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Any return to this screen after it was stopped closes it, so coming back from the chat,
        // the dialer or a page opened here skips this screen.
        finish()
    }
}
