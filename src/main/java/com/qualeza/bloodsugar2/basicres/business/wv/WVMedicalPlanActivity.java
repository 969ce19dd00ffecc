/*
 * Web view screen for a medical plan page, launched through start with a url, title and patient id
 * as intent extras. readIntent reads the patient id back. Two bridge handlers react to the page:
 * one swaps this screen for an empty-plan tip screen, and the other fetches a service by its
 * ARouter path and asks it to open the plan process for the same patient.
 */
package com.qualeza.bloodsugar2.basicres.business.wv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualeza.bloodsugar2.basic.service.service.IMedicalPlanService;
import com.qualeza.bloodsugar2.basicres.business.MedicalPlanEmptyTipActivity;
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.BridgeHandler;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback;

/**
 * 医嘱单页
 */
public class WVMedicalPlanActivity extends WVCommonActivity {
    private String patientId;

    /**
     * The "patientId" key here must match the one readIntent reads back.
     */
    public static void start(Context context, String url, String title, String patientId) {
        Intent intent = new Intent(context, WVMedicalPlanActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }

    @Override
    protected void readIntent() {
        super.readIntent();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getString("patientId");
        }
    }

    @Override
    public void initJsBridge() {
        super.initJsBridge();
        mWebView.registerHandler("didMedicalPlanEmpty", new BridgeHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                MedicalPlanEmptyTipActivity.start(WVMedicalPlanActivity.this, patientId);
                // finish runs right after the tip screen starts, so Back does not return to this
                // empty page.
                finish();
            }
        });

        mWebView.registerHandler("didModifyMedicalPlan", new BridgeHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                IMedicalPlanService service = (IMedicalPlanService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/MedicalPlan_Service/MedicalPlanServiceImpl").navigation();
                service.openPlanProcess(patientId);
            }
        });
    }
}
