/*
 * A portrait X5 web screen for general pages. It is started with a URL and a title as intent
 * extras, and the URL is opened with the user token and role name appended. Three JS bridge
 * handlers let the page get a sign token, set the title bar text and open the native patient
 * detail screen. For some titles it also shows phone and customer buttons that both dial one fixed
 * number.
 */
package com.qualeza.bloodsugar2.basicres.third.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basic.service.service.OpenAppPageService;
import com.qualeza.bloodsugar2.basicres.data.system.AppSignBean;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.GsonUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.source.JsCallback;
import com.qualeza.bloodsugar2.lib_x5web.ui.WVX5JsBridgeActivity;

import org.json.JSONObject;

public class WVCommonActivity extends WVX5JsBridgeActivity {

    /**
     * The role name from WebAppHelper.getAppRoleName, for example "doctor". It is sent back to the
     * page in appSign and also appended to the URL as appSign.
     */
    public String mAppType;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WVCommonActivity.class);
        // NEW_TASK lets this be started from a non-Activity context, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The last "page" value read by openAppPage. It is kept between calls.
     */
    protected String currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
    }

    @Override
    protected void readIntent() {
        // The role is set before delegating, so it is already in place for anything the base
        // readIntent leads to, such as resolveUrl.
        mAppType = WebAppHelper.getAppRoleName();
        super.readIntent();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        String title = getIntent().getStringExtra("title");
        // The contact buttons appear only for these three exact titles, and only when the layout
        // provides both buttons. Any other title leaves them as they were.
        if (("服务激活".equals(title) || "远程干预".equals(title) || "会员商城".equals(title)) && (telephoneButton != null && customerButton != null)) {
            telephoneButton.setVisibility(View.VISIBLE);
            customerButton.setVisibility(View.VISIBLE);
            if (telephoneButton.getVisibility() == View.VISIBLE || customerButton.getVisibility() == View.VISIBLE) {
                telephoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call("10000000000");
                    }
                });
                customerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call("10000000000");
                    }
                });
            }
        }
    }

    @Override
    public void initJsBridge() {
        super.initJsBridge();

        // The page calls these handler names from JavaScript. Each handler receives the raw data
        // string and a callback.
        mWebView.registerHandler("appSign", (data, callback) -> {
            signApp(data, callback);
        });
        //设置页面标题
        mWebView.registerHandler("appPageTitleSet", (data, callback) -> {
            setPageTitle(data, callback);
        });
        mWebView.registerHandler("openApp", (data, callback) -> {
            handleOpenApp(data, callback);
        });
    }

    private void signApp(String data, JsCallback callback) {
        // Only a page on the host this screen was opened with gets the token; one navigated elsewhere gets no answer.
        if (!WebAppHelper.isOnOpenedHost(mWebView.getUrl(), getIntent().getStringExtra("url"))) {
            return;
        }
        // The reply is the JSON of an AppSignBean holding the role name and the token stored under
        // "UserToken".
        AppSignBean appSignBean = new AppSignBean();
        appSignBean.setType(mAppType);
        appSignBean.setToken(SpHelper.getInstance().getString("UserToken"));
        Log.d("iTeam", "handler: Sign:" + data);

        callback.respond(GsonUtils.toJson(appSignBean));
    }

    //设置页面标题
    private void setPageTitle(String data, JsCallback callback) {
        try {
            JSONObject jSONObject = new JSONObject(data);
            // Data without a "title" key gives "" from optString, which blanks the title bar.
            // Unparsable data leaves the title unchanged.
            title = jSONObject.optString("title");
            titleView.setText(title);
        } catch (Exception ignore) {
        }
    }

    //app跳转到app
    private void handleOpenApp(String data, JsCallback callback) {
        openAppPage(data);
    }

    /**
     * Expects JSON such as {"page":"PatientDetail","patientId":"42"}, which opens patient 42's
     * detail page. If parsing fails, currentPage keeps the value from the previous call. Any page
     * name other than "PatientDetail" does nothing.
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
        Log.e("TAG", "openAppPage: 111111111111111111 =======" + currentPage);
        if ("PatientDetail".equals(currentPage)) {
            try {
                JSONObject jSONObject = new JSONObject(data);
                String patientId = jSONObject.optString("patientId");
                // Looks up the detail-page service through its ARouter path. If the lookup yields
                // nothing, the method returns without opening anything.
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
    protected String resolveUrl(String url) {
        // Appends the token and role name to the URL before it is loaded. An empty URL becomes "".
        return WebAppHelper.buildSignedUrl(url, mAppType);
    }

}
