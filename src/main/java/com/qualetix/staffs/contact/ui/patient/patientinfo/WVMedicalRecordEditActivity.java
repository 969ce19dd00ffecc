/*
 * Web page for editing a patient's medical record. When the web content reports a saved record
 * through the didMedicalRecord bridge handler, it closes the open record page, reopens it with the
 * role-based record URL so the edited data is shown, and then finishes itself.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo;

import android.content.Context;
import android.content.Intent;

import com.qualetix.staffs.core.util.ProtocolUrls;
import com.qualeza.bloodsugar2.basicres.business.wv.BaseWVMedicalRecordEditActivity;
import com.qualeza.bloodsugar2.basicres.constants.RoleUtils;
import com.qualeza.bloodsugar2.basicres.third.webview.UrlParamBuilder;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback;

public class WVMedicalRecordEditActivity extends BaseWVMedicalRecordEditActivity {

    public static void start(Context context, String url, String title, String patientId) {
        Intent intent = new Intent(context, WVMedicalRecordEditActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }

    @Override
    public void initJsBridge() {
        super.initJsBridge();
        // The page signals a finished edit through didMedicalRecord; the payload and callback are
        // ignored.
        mWebView.registerHandler("didMedicalRecord", (p, c) -> WVMedicalRecordEditActivity.this.handleOpenApp(p, c));
    }

    /**
     * Finishes the old WVMedicalRecordActivity before starting a new one, so only one record page
     * stays on the back stack; the new URL is rebuilt from the stored app role and patientId.
     */
    private void handleOpenApp(String p, JsCallback c) {
        //关闭之前病历页面
        ActivityUtils.finishActivity(WVMedicalRecordActivity.class);

        //跳转编辑后的病历页面
        int appRole = SpHelper.getInstance().getInt("appRole");
        RoleUtils.Role role = RoleUtils.Role.fromId(appRole);
        String param = UrlParamBuilder.newInstance()
                .put("patientId", patientId)
                .toQueryString();
        WVMedicalRecordActivity.start(WVMedicalRecordEditActivity.this, ProtocolUrls.getMedicalRecordUrl(role) + param,
                "患者病历", patientId);

        //关闭本页面
        this.finish();
    }
}
