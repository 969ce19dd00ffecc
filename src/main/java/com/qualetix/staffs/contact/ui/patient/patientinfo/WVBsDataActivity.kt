/*
 * Registers a handler for the "toEvaluatingPage" bridge call from the blood sugar web page; it
 * opens an evaluation screen through ARouter and passes along the current patient.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo

import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.UrlBuilder
import com.qualeza.bloodsugar2.basicres.business.wv.BaseWVBsDataActivity
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder

class WVBsDataActivity : BaseWVBsDataActivity() {

    override fun gotoEvaluationPage() {
        // Opens the evaluation form for the current patient when the page asks for it
        mWebView.registerHandler("toEvaluatingPage") { _, _ ->
            val params = UrlParamBuilder.newInstance().put("patientId", mPatientId).toQueryString()
            // The query string built from mPatientId is joined onto the end of this URL, so the
            // form gets the patient id in its URL as well as in the extra.
            val url = UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/evaluationTable")
            // The routed screen receives the joined URL, a fixed title, the patient id and an
            // optType of 2.
            ARouter.getInstance().build("/Discover/WVBsEvaluationActivity")
                .withString("url", url + params)
                .withString("title", "院外血糖管理评测表")
                .withString("patientId", mPatientId)
                .withInt("optType", 2)
                .navigation()
        }
    }
}
