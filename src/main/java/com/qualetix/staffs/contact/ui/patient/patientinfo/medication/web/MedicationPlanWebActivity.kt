/*
 * Hosts a web page showing a patient's medication plan inside the fragment container, and swaps in
 * an empty-state fragment when the page reports there is no plan. The patientId read in initData
 * is appended as a query parameter to both the plan page URL and the title bar's history-list URL.
 * initData must therefore run before the fragment is first accessed or the title button is tapped.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo.medication.web

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.qualetix.staffs.contact.R
import com.qualetix.staffs.contact.ui.patient.patientinfo.medication.empty.MedicationEmptyFragment
import com.qualetix.staffs.core.util.UserSession
import com.qualetix.staffs.core.util.ProtocolUrls
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity
import com.qualeza.bloodsugar2.basicres.third.webview.WebFragmentImpl
import com.qualeza.bloodsugar2.basicres.ui.FragmentContainerActivity
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback

class MedicationPlanWebActivity : FragmentContainerActivity<BaseViewModel>() {

    private var patientId: String = ""
    private var patientName: String = ""

    override fun initData(bundle: Bundle?) {
        patientId = intent.extras?.getString("patientId") ?: ""
        patientName = intent.extras?.getString("patientName") ?: ""
    }

    /**
     * The base address depends on the session's role type, so different roles load different pages
     * for the same patient.
     */
    private fun instanceWebFragment(): Fragment {
        val webUrl = ProtocolUrls.getMedicationMemorandumUrl(UserSession.getRoleType())
        val queryString = UrlParamBuilder.newInstance().put(
            "patientId", patientId
        ).toQueryString()
        val fragment = WebFragmentImpl().apply {
            pageUrl = webUrl + queryString
            // 网页通知用药方案为空时，切换为空页面
            jsHandlers["didMedicalPlanEmpty"] = object : BridgeHandler {
                override fun handler(data: String?, callback: JsCallback?) {
                    replaceFragment(MedicationEmptyFragment())
                }
            }
        }
        return fragment
    }

    /**
     * Lazy, so the fragment is built on first access, after initData has filled patientId.
     */
    override val fragment: Fragment by lazy {
        instanceWebFragment()
    }

    override fun initTitleBar(titlebar: TitleBar) {
        titlebar.setRightText("记录")
        titlebar.setTitle(R.string.lebel_medical_plan)
        // Opens the medication-plan history list in a generic web activity, building its URL the
        // same way as the plan page URL.
        titlebar.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val queryString = UrlParamBuilder.newInstance().put("patientId", patientId).toQueryString()
                val webUrl = ProtocolUrls.getMedicationHistoryListUrl(UserSession.getRoleType())
                val url = webUrl + queryString
                WVCommonActivity.start(this@MedicationPlanWebActivity, url, "用药方案记录")
            }
        })
    }

    override fun viewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        return
    }

    override fun doBusiness() {

    }
}
