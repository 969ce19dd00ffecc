/*
 * Web view base screen whose only addition is patientId, read from the launching intent's
 * "patientId" extra and left null when there are no extras.
 */
package com.qualeza.bloodsugar2.basicres.business.wv;

import android.os.Bundle;

import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity;

public class BaseWVMedicalRecordEditActivity extends WVCommonActivity {
    protected String patientId;

    @Override
    protected void readIntent() {
        super.readIntent();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getString("patientId");
        }
    }

}
