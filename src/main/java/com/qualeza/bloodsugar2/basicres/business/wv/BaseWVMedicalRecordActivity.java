/*
 * Web view screen for a medical record page that reads a patient id from the launching intent and
 * lets the page's script drive a modify control through three bridge handlers. Each handler sets
 * the visibility of modifyView and stores a matching state code in recordStatus, which subclasses
 * can read. The handlers assume initViews has already looked up modifyView.
 */
package com.qualeza.bloodsugar2.basicres.business.wv;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback;

public class BaseWVMedicalRecordActivity extends WVCommonActivity {
    /**
     * Starts at 1, the same code the didNotInPhotoMedicalRecord handler sets when it shows
     * modifyView.
     */
    protected int recordStatus = 1;
    protected String patientId;
    protected TextView modifyView;

    @Override
    public int bindLayout() {
        return R.layout.activity_medical_record_wv;
    }

    @Override
    protected void initViews() {
        super.initViews();
        modifyView = findViewById(R.id.tv_modify);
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
        // didInPhotoMedicalRecord hides the control and sets 3; didEditReversalRecord shows it and
        // sets 2.
        mWebView.registerHandler("didInPhotoMedicalRecord", (data, callback) -> signApp(data, callback));

        mWebView.registerHandler("didNotInPhotoMedicalRecord", (data, callback) -> setPageTitle(data, callback));

        mWebView.registerHandler("didEditReversalRecord", (data, callback) -> handleOpenApp(data, callback));
    }

    private void signApp(String data, JsCallback handler) {
        modifyView.setVisibility(View.GONE);
        recordStatus = 3;
    }

    private void setPageTitle(String data, JsCallback handler) {
        modifyView.setVisibility(View.VISIBLE);
        recordStatus = 1;
    }

    private void handleOpenApp(String data, JsCallback handler) {
        modifyView.setVisibility(View.VISIBLE);
        recordStatus = 2;
    }
}
