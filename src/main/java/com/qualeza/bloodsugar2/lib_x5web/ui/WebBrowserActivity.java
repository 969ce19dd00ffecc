/*
 * Shows a web page in an X5WebView created in code: onCreate reads url and title from the extras,
 * inflates the layout, then initView adds the webview to its container and loads the url straight
 * away. The title view keeps a non-empty passed title and otherwise follows the page's title from
 * both onReceivedTitle and onPageFinished. The back key and the title's left area step back
 * through history or finish, the close icon finishes, and the chrome client swaps the webview for
 * fullscreen custom views and back. onDestroy empties, detaches and destroys the webview.
 */
package com.qualeza.bloodsugar2.lib_x5web.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeza.bloodsugar2.lib_x5web.R;
import com.qualeza.bloodsugar2.lib_x5web.impl.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

public class WebBrowserActivity extends Activity implements View.OnClickListener {
    /**
     * Resolves the string resource and delegates to the string overload.
     */
    public static void start(Context context, String url, int titleId) {
        start(context, url, context.getString(titleId));
    }

    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, WebBrowserActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    /**
     * Passes an empty title, so hasTitle is false and the page's own title is shown.
     */
    public static void start(Context context, String url) {
        start(context, url, "");
    }

    private String url;
    private String title;
    /**
     * Time of the last back press, read only by handleBackPress to spot two presses within 1000
     * ms.
     */
    private long lastBackTime;
    private FrameLayout webContainer;
    /**
     * Created in initView rather than inflated, so it is null before onCreate reaches initView.
     */
    protected X5WebView webView; //webview
    private FrameLayout titleLeftContainer;
    private ImageView closeButton;

    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // initData runs before setContentView and initView, so url and title are set when initView
        // uses them; it also sets the window's pixel format to translucent.
        initData(bundle);

        setContentView(R.layout.activity_web_browser);

        initView();

        doBusiness();
    }

    /**
     * 初始化参数
     *
     * @param bundle
     */
    public void initData(Bundle bundle) {

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
        }
    }

    /**
     * 初始化控件
     */
    public void initView() {
        webContainer = (FrameLayout) findViewById(R.id.fl_container_webview);
        titleLeftContainer = (FrameLayout) findViewById(R.id.container_title_left);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        titleView = (TextView) findViewById(R.id.tv_title);

        titleLeftContainer.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        titleView.setText(title);

        // Built on the application context and added in code, filling the container.
        webView = new X5WebView(this.getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webContainer.addView(webView);

        webView.setWebChromeClient(new WebBrowserChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                // 如果设置标题则不使用网页的title，反之则使用
                if (!hasTitle()) {
                    titleView.setText(s);
                }
            }
        });

        webView.setWebViewClient(new X5WebView.ViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Same rule as onReceivedTitle, reading the title the webview holds once loading
                // ends.
                if (!hasTitle()) {
                    titleView.setText(view.getTitle());
                }
            }
        });

        // Loads immediately; a null url from missing extras is passed as it is.
        webView.loadUrl(url);
        Log.d("iTeam-WebView", "loadUrl: " + url);
    }

    @Override
    protected void onDestroy() {
        // Empties the page and clears history, detaches the webview from its parent, then destroys
        // it and nulls the field so this runs at most once.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清除历史记录
            webView.clearHistory();

            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it goes back in history when possible, otherwise finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载url
     */
    public void loadUrl(String url) {
        // Uses the webview created in initView, so this only works after onCreate has run.
        webView.loadUrl(url);
    }

    /**
     * 判断是否设置了title
     */
    final boolean hasTitle() {
        // Null and empty both count as no title, letting page titles through.
        return !TextUtils.isEmpty(title);
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 控制返回键
     */
    @Deprecated
    private void handleBackPress() {
        // Two presses within 1000 ms clear history and reload the starting url; a slower press
        // goes back or finishes. For example presses at 5000 and 5600 ms differ by 600, so the
        // second reloads; the time is stored after every press.
        long backTime = System.currentTimeMillis();
        if (backTime - lastBackTime < 1000) {
            webView.clearHistory();
            webView.loadUrl(url);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        lastBackTime = System.currentTimeMillis();
    }

    /**
     * 显示视频的参数
     */
    private void configureVideoParams() {
        X5WebView videoWebview = webView;
        // The parameters are applied only when the X5 extension is present; keys and values go to
        // invokeMiscMethod as given.
        if (videoWebview.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 2);
            videoWebview.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the two views registered in initView: the left title area goes back, the close
        // icon finishes.
        int id = view.getId();
        if (id == R.id.container_title_left) {
            goBack();
        } else if (id == R.id.iv_close) {
            finish();
        }
    }

    /**
     * 执行业务逻辑
     */
    public void doBusiness() {

    }

    /**
     * Same custom-view swap as the jsbridge activity's chrome client, without the file-chooser
     * methods.
     */
    class WebBrowserChromeClient extends X5WebView.ChromeClient {
        View customView;
        IX5WebChromeClient.CustomViewCallback customViewCallback;
        View originalView; //用来记录

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);

        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // Removes the webview from its parent before adding the custom view there, keeping
            // both references so onHideCustomView can undo the swap.
            FrameLayout webView = WebBrowserActivity.this.webView;
            ViewGroup viewGroup = ((ViewGroup) webView.getParent());
            //必须先将webview 移除在加入到其他view中
            viewGroup.removeView(webView);
            viewGroup.addView(view);
            //设置全局变量供使用
            this.customView = view;
            //供之后判断使用
            this.originalView = webView;
            //保存customViewCallback
            this.customViewCallback = customViewCallback;
        }

        @Override
        public void onHideCustomView() {
            //将视频播放View 从当前显示移除
            if (customViewCallback != null) {
                // Notifies and drops the callback, then puts the saved webview back into the
                // custom view's parent and clears customView so a repeated hide does nothing.
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            if (customView != null) {
                ViewGroup viewGroup = (ViewGroup) customView.getParent();
                //移除 自定义view 也就是videoView
                viewGroup.removeView(customView);
                //加入webview
                viewGroup.addView(originalView);
                customView = null;
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message,
                                 final JsResult result) {
            // Forwards to the base handler with null in place of the webview.
            return super.onJsAlert(null, url, message, result);
        }
    }
}
