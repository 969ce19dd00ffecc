/*
 * Shows the blood sugar evaluation form in a web view and adds a native modify button whose label
 * and visibility follow the optType extra and messages from the page. Tapping the button reopens
 * this same route in edit mode with no optType. When the page sends editEvaluatingSave, these
 * pages close and the form reopens with optType BS_EVALUATION_EDIT.
 */
package com.qualetix.staffs.discover.ui.bsevaluation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.UrlBuilder;
import com.qualetix.staffs.discover.R;
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder;
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback;

public class WVBsEvaluationActivity extends WVCommonActivity {

    /**
     * optType values read from the intent; any other value, including 0 when the extra is absent,
     * hides the button.
     */
    public static final int BS_EVALUATION_COMPLETE = 1;
    public static final int BS_EVALUATION_EDIT = 2;

    protected TextView modifyButton;
    protected String patientId;
    protected int optType;

    @Override
    public int bindLayout() {
        return R.layout.activity_bs_evaluation_wv;
    }

    @Override
    protected void initViews() {
        super.initViews();
        modifyButton = findViewById(R.id.tv_modify);
    }

    @Override
    protected void readIntent() {
        super.readIntent();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            optType = bundle.getInt("optType");
            patientId = bundle.getString("patientId");
        }

        
        // The switch updates modifyButton, so initViews must already have assigned it; a missing
        // bundle leaves optType at 0, which hides the button.
        switch (optType) {
            case BS_EVALUATION_COMPLETE:
                modifyButton.setText("完善");
                break;
            case BS_EVALUATION_EDIT:
                modifyButton.setText("修改");
                break;
            default:
                modifyButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();

        modifyButton.setOnClickListener(this::navigateToEvaluation);
    }

    /**
     * Opens the form with editStatus=1; no optType is passed, so the new page starts with its
     * button hidden.
     */
    private void navigateToEvaluation(View view) {
        String url = UrlParamBuilder.newInstance()
                .put("patientId", patientId)
                .put("editStatus", "1")
                .toQueryString();
        url = UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/evaluationTable") + url;
        ARouter
                .getInstance()
                .build("/Discover/WVBsEvaluationActivity")
                .withString("url", url)
                .withString("title", "院外血糖管理评测表")
                .withString("patientId", patientId)
                .navigation();
    }

    @Override
    public void initJsBridge() {
        super.initJsBridge();
        mWebView.registerHandler("editEvaluatingSave", this::signApp);
        mWebView.registerHandler("toEvaluatingPageResult", this::setPageTitle);
        mWebView.registerHandler("evaluatingPageShow", this::handleOpenApp);

    }

    /**
     * Runs when the page reports a saved edit: closes open evaluation pages, then reopens the form
     * for the same patient without editStatus and with optType BS_EVALUATION_EDIT, so its button
     * reads as modify.
     */
    private void signApp(String data, JsCallback callback) {
        ActivityUtils.finishActivity(WVBsEvaluationActivity.class);

        String url = UrlParamBuilder.newInstance()
                .put("patientId", patientId)
                .toQueryString();
        url = UrlBuilder.buildH5Url("/modules/idoctor_nurse.html#/evaluationTable") + url;
        ARouter
                .getInstance()
                .build("/Discover/WVBsEvaluationActivity")
                .withString("url", url)
                .withString("title", "院外血糖管理评测表")
                .withString("patientId", patientId)
                .withInt("optType", BS_EVALUATION_EDIT)
                .navigation();
        // Closes this instance as well, after the replacement page has been requested.
        finish();
    }

    /**
     * Hides the button when the page sends toEvaluatingPageResult; handleOpenApp shows it again on
     * evaluatingPageShow.
     */
    private void setPageTitle(String data, JsCallback callback) {
        modifyButton.setVisibility(View.GONE);
    }

    private void handleOpenApp(String data, JsCallback callback) {
        modifyButton.setVisibility(View.VISIBLE);
    }
}
