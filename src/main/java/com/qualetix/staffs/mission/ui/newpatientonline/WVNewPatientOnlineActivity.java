/*
 * Hosts a web page for completing a new patient's details and, when the page reports completion
 * over the JS bridge, opens a success tip page and closes itself. The start helper packs the url,
 * title and patient name into the intent. readIntent unpacks the patient name, and the success
 * path later puts it into the tip text. Each of the three registered bridge events leads into the
 * same initWebView routine.
 */
package com.qualetix.staffs.mission.ui.newpatientonline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.mission.R;
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback;

public class WVNewPatientOnlineActivity extends WVCommonActivity {
    private String patientName;

    /**
     * The "patientName" key must match the one read back in readIntent; "url" and "title" are left
     * for the base class.
     */
    public static void start(Context context, String url, String title, String patientName) {
        Intent intent = new Intent(context, WVNewPatientOnlineActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("patientName", patientName);
        context.startActivity(intent);
    }

    @Override
    protected void readIntent() {
        // The super call runs first so the base class keeps its own intent handling. If the intent
        // has no extras, patientName stays null, and String.format then prints it as "null" in the
        // tip text.
        super.readIntent();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientName = bundle.getString("patientName");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_new_patient_online_wv;
    }

    @Override
    public void initJsBridge() {
        super.initJsBridge();

        // didModifyCompleteData, didMedicalRecord and didCompleteData all end in initWebView, so
        // any of these events from the page closes the screen the same way.
        mWebView.registerHandler("didModifyCompleteData", this::signApp);

        mWebView.registerHandler("didMedicalRecord", this::setPageTitle);

        mWebView.registerHandler("didCompleteData", this::handleOpenApp);
    }

    private void signApp(String data, JsCallback callback) {
        initWebView();
    }

    private void setPageTitle(String data, JsCallback callback) {
        initWebView();
    }

    private void handleOpenApp(String data, JsCallback callback) {
       initWebView();
    }

    /**
     * Routes to the success tip page with a title, main and sub text, and a refresh key, then
     * finishes this activity so going back does not return to the submitted web form.
     */
    private void initWebView() {
        ARouter.getInstance().build("/BaseCore/SuccessTipActivityV2")
                .withString("titleStr", "资料提交成功")
                .withString("tipMainStr", "资料提交成功")
                .withString("tipSubStr", String.format("您已完善了%s的资料", patientName))
                .withString("refreshString", "NewPatientOnlineList")
                .navigation();
        finish();
    }
}
