/*
 * Patient medical-record web page that extends the shared record activity and adds an edit action.
 * readIntent picks a nurse edit path when ProtocolUrls has a record URL for the stored app role.
 * Clicking modifyView opens WVMedicalRecordEditActivity, on the nurse edit page when recordStatus
 * is 1 and on the reversal record edit page otherwise. The patientId from the intent goes along as
 * a query parameter.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qualetix.staffs.core.UrlBuilder;
import com.qualetix.staffs.core.util.ProtocolUrls;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.basicres.business.wv.BaseWVMedicalRecordActivity;
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder;
import com.qualeza.bloodsugar2.common.util.SpHelper;

public class WVMedicalRecordActivity extends BaseWVMedicalRecordActivity {

    public static void start(Context context, String url, String title, String patientId) {
        Intent intent = new Intent(context, WVMedicalRecordActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }
    /**
     * Relative H5 path for the nurse record edit page; UrlBuilder.buildH5Url turns it into a full
     * URL when editing.
     */
    private String nurseRecordPath;

    @Override
    protected void readIntent() {
        super.readIntent();
        // nurseRecordPath is assigned for the roles that ProtocolUrls gives this record page; other roles leave it null.
        int appRole = SpHelper.getInstance().getInt("appRole");
        if (!ProtocolUrls.getMedicalRecordUrl(RoleUtils.Role.fromId(appRole)).isEmpty()) {
            this.nurseRecordPath = "/modules/idoctor_nurse.html#/medicalRecord_edit";
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // modifyView and the click handling come from the base record activity; initEvent only
        // attaches the edit navigation.
        this.modifyView.setOnClickListener((v) -> {WVMedicalRecordActivity.this.onRecordEditClick(v);});
    }

    private void onRecordEditClick(View v) {
        // recordStatus 1 opens the nurse record editor; every other value opens the reversal
        // record editor with a different title.
        if(recordStatus == 1){
            String param = UrlParamBuilder.newInstance()
                    .put("patientId", patientId)
                    .toQueryString();
            // Both branches build the same patientId query and append it to the H5 URL of the
            // chosen edit page.
            String url = UrlBuilder.buildH5Url(nurseRecordPath) + param;
            WVMedicalRecordEditActivity.start(this, url, "患者病历", patientId);
        }else{
            String param = UrlParamBuilder.newInstance()
                    .put("patientId", patientId)
                    .toQueryString();
            String url = UrlBuilder.buildH5Url("/modules/doctor.html#/reversalRecord_edit") + param;
            WVMedicalRecordEditActivity.start(this, url, "逆转患者病历", patientId);
        }
    }
}
