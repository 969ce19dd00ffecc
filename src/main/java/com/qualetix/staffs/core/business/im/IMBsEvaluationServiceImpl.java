/*
 * Opens the blood sugar evaluation form for one patient. It appends the patient id as a query
 * string to an H5 page address and routes to a web-view screen. The route carries that address, a
 * fixed title, the patient id and an operation type of 2.
 */
package com.qualetix.staffs.core.business.im;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.UrlBuilder;
import com.qualeza.bloodsugar2.basic.service.service.IMBsEvaluationService;
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder;

public class IMBsEvaluationServiceImpl implements IMBsEvaluationService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void showEvaluation(String patientId) {
        String url = UrlParamBuilder.newInstance().put("patientId", patientId).toQueryString();
        url = UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/evaluationTable") + url;
        ARouter.getInstance().build("/Discover/WVBsEvaluationActivity")
                .withString("url", url)
                .withString("title", "院外血糖管理评测表")
                .withString("patientId", patientId)
                .withInt("optType", 2)
                .navigation();
    }
}
