/*
 * A base web fragment for pages that need the signed URL. Subclasses supply the raw URL through
 * setupWebView. getUrl then adds the token and role name to it. An "openApp" JS handler lets the
 * page open the native patient detail screen in the same way as WVCommonActivity.
 */
package com.qualeza.bloodsugar2.basicres.third.webview;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basic.service.service.OpenAppPageService;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback;
import com.qualeza.bloodsugar2.lib_x5web.ui.BaseX5WebFragment;

import org.json.JSONObject;

public abstract class WebFragment extends BaseX5WebFragment {

    public String appType;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Fills any ARouter-injected fields of subclasses from the fragment's arguments.
        ARouter.getInstance().inject(this);
    }

    protected String currentPage;

    @Override
    protected void initData() {
        super.initData();

        //app跳转到app
        webView.registerHandler("openApp", (data, callback) -> {
            handleOpenApp(data, callback);
        });
    }

    //app跳转到app
    private void handleOpenApp(String data, JsCallback callback) {
        openAppPage(data);
    }

    /**
     * Same parsing rules as WVCommonActivity.openAppPage. Unparsable data reuses the previous
     * currentPage, and only "PatientDetail" with a non-null routed service opens a page.
     */
    protected void openAppPage(String data) {
        try {
            JSONObject jSONObject = new JSONObject(data);
            currentPage = jSONObject.optString("page");
        } catch (Exception ignore) {
        }
        if (TextUtils.isEmpty(currentPage)) {
            return;
        }
        if ("PatientDetail".equals(currentPage)) {
            try {
                JSONObject jSONObject = new JSONObject(data);
                String patientId = jSONObject.optString("patientId");
                OpenAppPageService openAppPageService = (OpenAppPageService) ARouter.getInstance().build("/OpenAppPage/OpenAppPageServiceImpl").navigation();
                if (CollectionUtils.isEmpty(openAppPageService)) {
                    return;
                }
                openAppPageService.openPage(patientId);
            } catch (Exception ignore) {
            }
        }


    }

    @Override
    protected String getUrl() {
        // The role is re-read on every load, so a role change takes effect on the next getUrl
        // call.
        appType = WebAppHelper.getAppRoleName();
        return WebAppHelper.buildSignedUrl(setupWebView(), appType);
    }

    public abstract String setupWebView();
}
