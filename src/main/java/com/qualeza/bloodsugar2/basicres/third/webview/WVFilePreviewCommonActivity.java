/*
 * A web screen for previewing files. It is started with a URL and a title as extras, and it loads
 * that URL without adding any parameters. Portrait is locked only when the flag is set. A loading
 * dialog on the top activity is created lazily and reused.
 */
package com.qualeza.bloodsugar2.basicres.third.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.lib_base.widget.LoadingDialog;
import com.qualeza.bloodsugar2.lib_x5web.ui.WVX5JsBridgeActivity;

public class WVFilePreviewCommonActivity extends WVX5JsBridgeActivity {

    /**
     * Read only in onCreate, so setting it after onCreate has no effect on orientation.
     */
    private boolean portraitEnabled;

    public void setEnablePortrait(boolean enable) {
        portraitEnabled = enable;
    }

    public String mAppType;

    /**
     * Unlike WVCommonActivity, this does not add NEW_TASK, so the context is expected to be an
     * Activity.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WVFilePreviewCommonActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (portraitEnabled) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ButterKnife.bind(this);
    }

    @Override
    protected void readIntent() {
        mAppType = WebAppHelper.getAppRoleName();
        super.readIntent();
    }

    @Override
    public void initJsBridge() {
        super.initJsBridge();
    }

    // 返回字符串内容，不做任何操作
    @Override
    protected String resolveUrl(String url) {
        return url;
    }

    private LoadingDialog loadingDialog;

    /**
     * Creates the dialog once and attaches it to whichever activity is on top at that time. The
     * visible or hidden state is applied before the dialog is shown. The dialog is shown in both
     * cases, so a hidden state still leaves it showing.
     */
    protected void setLoadingVisible(boolean isVisible) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ActivityUtils.getTopActivity());
        }
        if (isVisible) {
            loadingDialog.applyVisibleState();
        } else {
            loadingDialog.applyHiddenState();
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 展示等待框
     */
    public void showLoading() {
        setLoadingVisible(false);

    }

    /**
     * 隐藏等待框
     */
    public void dismissLoadingImmediately() {
        // Checking isShowing first means the call does nothing if the dialog was never created or
        // is already gone.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
