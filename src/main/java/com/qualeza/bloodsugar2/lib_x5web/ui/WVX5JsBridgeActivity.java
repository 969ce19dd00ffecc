/*
 * Hosts a jsbridge-enabled X5 webview for subclasses, which supply the address through resolveUrl
 * and may replace the layout. onCreate runs the hooks in a fixed order: views are found, the
 * webview clients and settings are attached, bridge and extra hooks run, then readIntent takes url
 * and title from the extras and calls loadPage. loadPage chooses between a no-network view, an
 * empty view and a real load, and the attached view client then moves the loading view between
 * loading, content and error. The chrome client swaps the webview for fullscreen custom views and
 * sends file-chooser requests out through startActivityForResult, whose results onActivityResult
 * hands back to the stored callbacks. Dialing goes through a runtime permission request answered
 * in onRequestPermissionsResult.
 */
package com.qualeza.bloodsugar2.lib_x5web.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qualeza.bloodsugar2.lib_x5web.DebugConfig;
import com.qualeza.bloodsugar2.lib_x5web.R;
import com.qualeza.bloodsugar2.lib_x5web.impl.X5WebView;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.BridgeWebView;
import com.qualeza.bloodsugar2.lib_x5web.jsbridge.BridgeWebViewClient;
import com.qualeza.bloodsugar2.lib_x5web.util.FileChooserUtils;
import com.qualeza.bloodsugar2.lib_x5web.util.NetworkUtils;
import com.qualeza.bloodsugar2.lib_x5web.widget.loadingview.ALoadingView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import skin.support.app.SkinCompatActivity;
import skin.support.content.res.SkinCompatResources;

/**
 * <p>
 * 封装腾讯x5的webview
 */
public abstract class WVX5JsBridgeActivity extends SkinCompatActivity {

    /**
     * Puts url and title under the same extra keys that readIntent reads back.
     */
    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, WVX5JsBridgeActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    /**
     * Bound in initViews from R.id.webview, so it is null until then; onDestroy destroys it and
     * sets it back to null.
     */
    public BridgeWebView mWebView;
    protected ALoadingView loadingView;
    protected TextView titleView;

    protected ImageView backButton;

    protected ImageView closeButton;
    protected ImageView saveDeleteButton;
    protected ImageView telephoneButton;
    protected TextView customerButton;

    /**
     * Title from the intent or from setPageTitle; onPageFinished also reuses it for the title
     * view.
     */
    protected String title;
    private String url;
    /**
     * Address actually loaded, recomputed by loadPage from url through resolveUrl.
     */
    private String currentUrl;
    /**
     * True once the intent carried a non-empty title; with an empty url it makes loadPage show the
     * empty view instead of loading.
     */
    private boolean titleSet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: initWebView uses mWebView and loadingView bound by initViews, and
        // readIntent triggers loadPage, which needs the webview clients already attached.
        preInit();
        initViews();
        initWebView();
        initJsBridge();
        initExtra();
        readIntent();

        // loadPage has already set these listeners once; each call replaces the previous listener
        // with an equal one.
        initEvent();
    }

    /**
     * Hook run before any view exists.
     */
    protected void preInit() {
    }

    /**
     * Hook run after the bridge is set up and before the intent is read, so a subclass can call
     * setUrlExtra here and have readIntent pick the url up.
     */
    protected void initExtra() {
    }

    /**
     * bridege的相关handler（Java）to js、js to Java默认写在此方法内
     */
    public void initJsBridge() {

    }


    /**
     * Attaches a chrome client and a bridge-aware view client that drives loadingView, then
     * enables JavaScript, zoom, wide viewport, app cache and DOM storage.
     */
    private void initWebView() {
        mWebView.setWebChromeClient(new WVX5JsBridgeChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // do nothing；目前使用传输过来的页面title
            }
        });

        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            // Reset at each page start and set by onReceivedError, so onPageFinished does not
            // cover the error view with content.
            private boolean pageError;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // onPageFinished also fires after a failed load; skipping showContent then keeps
                // the error view on screen.
                if (!pageError) {
                    WVX5JsBridgeActivity.this.loadingView.showContent();
                }
                // The title view is rewritten only when it already shows text, using the passed
                // title or the default label when that title is empty.
                if (WVX5JsBridgeActivity.this.titleView != null && !TextUtils.isEmpty(WVX5JsBridgeActivity.this.titleView.getText())) {
                    // 传输过来的title
                    WVX5JsBridgeActivity.this.titleView.setText(!TextUtils.isEmpty(WVX5JsBridgeActivity.this.title) ? WVX5JsBridgeActivity.this.title : "示例应用");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing the flag here lets a retry that succeeds show content again.
                pageError = false;
                WVX5JsBridgeActivity.this.loadingView.showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                pageError = true;
                WVX5JsBridgeActivity.this.loadingView.showError();
            }

        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // 2：兼容模式，仅允许图片等被动混合内容，不加载不安全的脚本
            webSettings.setMixedContentMode(2);
        }

        webSettings.setBlockNetworkImage(false); //解决图片不显示

    }

    /**
     * Binds retry, back and close; loadPage also calls this, so every load rebinds the same three
     * listeners.
     */
    public void initEvent() {
        this.loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner at once and reruns loadPage, which checks the network
                // again before loading.
                WVX5JsBridgeActivity.this.loadingView.showLoading();
                loadPage();
            }
        });

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WVX5JsBridgeActivity.this.finish();
            }
        });

    }

    /**
     * With no extras url and title stay null, the default label is shown and loadPage still runs,
     * passing null to resolveUrl.
     */
    protected void readIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                titleSet = true;
            }
        }
        titleView.setText(!TextUtils.isEmpty(title) ? title : "示例应用");

        loadPage();

    }

    /**
     * 复制到剪切板
     *
     * @param context
     * @param text
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板
        ClipData clip = ClipData.newPlainText("Label", text); // 创建一个新的文本clip对象
        clipboard.setPrimaryClip(clip); // 把数据集设置（复制）到剪贴板
    }

    /**
     * Request code that links the request made in checkReadPermission to the CALL_PHONE branch of
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    /**
     * Number saved by call so the dial can be repeated once the permission dialog answers.
     */
    private String pendingTelephoneNumber;

    //动态获取权限
    public boolean checkReadPermission(String permissionStr, int requestCode) {
        // Returns true only when the permission is already granted; otherwise it starts the
        // asynchronous request and returns false, leaving the follow-up to
        // onRequestPermissionsResult.
        int permission = ContextCompat.checkSelfPermission(this, permissionStr);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permissionStr}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // Only a non-empty result whose first entry is denied shows the toast; any other
                // result calls again with the saved number, which checks the permission again.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // call() 自行加上 "tel:" 前缀
                    call(pendingTelephoneNumber);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves the number first so the permission callback can repeat the call; the dial intent
     * starts only when checkReadPermission reports the grant.
     */
    public void call(String telephoneNumber) {
        pendingTelephoneNumber = telephoneNumber;
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL); //直接跳转打电话页面
            // For example 12345 becomes the uri tel:12345.
            Uri data = Uri.parse("tel:" + telephoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }


    /**
     * Resolves the address, then takes exactly one path: no network shows the no-network view, a
     * passed title with an empty url shows the empty view, otherwise the resolved url is loaded
     * and onPageStarted shows the spinner.
     */
    private void loadPage() {
        initEvent();

        // Recomputed on every call, so setUrl and retry both use the latest url.
        this.currentUrl = resolveUrl(this.url);
        Log.i("idt-wv", "setWebView：Title：" + this.title + "  Url：\n" + currentUrl);
        if (DebugConfig.copyUrlToClipboard) {
            copyToClipboard(this, this.currentUrl);
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            this.loadingView.showNoNetwork();
        } else {
            // Tests the raw url, not the resolved one, so even if resolveUrl builds an address
            // from an empty url the empty view is shown when a title was passed.
            if (titleSet && TextUtils.isEmpty(url)) {
                this.loadingView.showEmpty();
            } else {
                this.mWebView.loadUrl(this.currentUrl);
            }
        }
    }

    /**
     * 获取页面url
     */
    protected abstract String resolveUrl(String url);

    /**
     * Colors the status bar from the skin resources on API 21 and later, inflates either the
     * subclass layout or the default one, then finds views by id; a custom layout needs the same
     * ids, since loadingView, mWebView, backButton and closeButton are used later without null
     * checks.
     */
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(SkinCompatResources.getColor(this, R.color.main));
        }
        int bindLayoutResId = bindLayout();
        // Zero means bindLayout was not overridden, so the built-in layout is used.
        if (bindLayoutResId == 0) {
            setContentView(R.layout.activity_x5_jsbridge_wv);
        } else {
            setContentView(bindLayoutResId);
        }

        this.loadingView = (ALoadingView) findViewById(R.id.loadingview);
        this.mWebView = (BridgeWebView) findViewById(R.id.webview);

        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.saveDeleteButton = (ImageView) findViewById(R.id.iv_save_and_delete);
        this.customerButton = (TextView) findViewById(R.id.iv_save_and_customer);
        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.telephoneButton = (ImageView) findViewById(R.id.iv_save_and_telephone_number);
    }

    /**
     * Subclasses return a layout resource id; the default 0 selects the built-in layout.
     */
    public int bindLayout() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // The webview is emptied, cleared of history, detached from its parent and destroyed
        // before super.onDestroy, and the field is nulled so this block runs at most once.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清除历史记录
            mWebView.clearHistory();

            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it steps back in webview history or finishes, the same path as
        // the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void goBackOrFinish() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Swaps the webview out of its parent for fullscreen custom views and back, and forwards each
     * file-chooser variant to the activity's chooser methods.
     */
    class WVX5JsBridgeChromeClient extends X5WebView.ChromeClient {
        /**
         * View shown in the webview's place while fullscreen, null otherwise.
         */
        View customView;
        IX5WebChromeClient.CustomViewCallback customViewCallback;
        /**
         * Webview removed by onShowCustomView and re-added by onHideCustomView.
         */
        View originalWebView;

        @Override
        public void onProgressChanged(WebView view, int i) {
            super.onProgressChanged(view, i);

        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // The webview is removed before the custom view is added to the same parent;
            // onHideCustomView reverses this with the saved references.
            FrameLayout webView = mWebView;
            ViewGroup viewGroup = ((ViewGroup) webView.getParent());
            //必须先将webview 移除在加入到其他view中
            viewGroup.removeView(webView);
            viewGroup.addView(view);
            //设置全局变量供使用
            this.customView = view;
            //供之后判断使用
            this.originalWebView = webView;
            //保存customViewCallback
            this.customViewCallback = customViewCallback;
        }

        @Override
        public void onHideCustomView() {
            //将视频播放View 从当前显示移除
            if (customViewCallback != null) {
                // The callback is notified and dropped, so a second hide does not notify it again.
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            // The webview goes back into whichever parent now holds the custom view, and clearing
            // customView makes a repeated hide do nothing.
            if (customView != null) {
                ViewGroup viewGroup = (ViewGroup) customView.getParent();
                //移除 自定义view 也就是videoView
                viewGroup.removeView(customView);
                //加入webview
                viewGroup.addView(originalWebView);
                customView = null;
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message,
                                 final JsResult result) {
            // Delegates to the base alert handling, passing null in place of the webview.
            return super.onJsAlert(null, url, message, result);
        }

        /**
         * The older single-file entry points all go to openFileChooser2, ignoring the accept type
         * and capture hints.
         */
        public void openFileChooserWithAccept(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser2(uploadMsg);
        }

        public void openFileChooserSimple(ValueCallback<Uri> uploadMsg) {
            openFileChooser2(uploadMsg);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            openFileChooser2(filePathCallback);
        }

        /**
         * Returning true tells the webview this callback is now held here and will be answered in
         * onActivityResult.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            openFileChooserArray(filePathCallback);
            return true;
        }
    }

    /**
     * Pending single-uri callback, set by openFileChooser2 and cleared after onActivityResult
     * answers it.
     */
    private ValueCallback<Uri> fileChooserCallback;
    /**
     * Request codes that separate the single-uri and uri-array chooser flows in onActivityResult.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Pending uri-array callback from onShowFileChooser, cleared once answered.
     */
    private ValueCallback<Uri[]> filePathsCallback;

    /**
     * Start a file chooser activity
     */
    private void openFileChooser2(ValueCallback<Uri> uploadMsg) {
        fileChooserCallback = uploadMsg;
        Intent i = FileChooserUtils.createChooserIntent(this, "");
        startActivityForResult(i, FILECHOOSER_RESULTCODE);
    }

    /**
     * Start a file chooser activity
     */
    private void openFileChooserArray(ValueCallback<Uri[]> uploadMsg) {
        filePathsCallback = uploadMsg;
        Intent i = FileChooserUtils.createChooserIntent(this, "");
        startActivityForResult(i, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each branch answers its stored callback once and then clears it; with no pending
        // callback it returns early, which also skips super.onActivityResult.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == fileChooserCallback) return;
            if (Activity.RESULT_OK == resultCode) {
                // When the result intent carries no data uri, the uri held by
                // FileChooserUtils.getPendingImageUri is used, and null is sent if that is null
                // too.
                Uri result = (intent == null) ? null : intent.getData();
                if (result != null) {
                    fileChooserCallback.onReceiveValue(result);
                } else {
                    result = FileChooserUtils.getPendingImageUri();
                    if (result != null) {
                        fileChooserCallback.onReceiveValue(result);
                    } else {
                        fileChooserCallback.onReceiveValue(null);
                    }
                }
            } else {
                // A cancelled or failed pick answers null.
                fileChooserCallback.onReceiveValue(null);
            }
            fileChooserCallback = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == filePathsCallback) return;

            if (Activity.RESULT_OK == resultCode) {
                Uri result = (intent == null) ? null : intent.getData();
                if (result != null) {
                    filePathsCallback.onReceiveValue(new Uri[]{result});
                } else {
                    result = FileChooserUtils.getPendingImageUri();
                    if (result != null) {
                        filePathsCallback.onReceiveValue(new Uri[]{result});
                    } else {
                        filePathsCallback.onReceiveValue(null);
                    }
                }
            } else {
                // Cancel answers an empty array here, while an OK result with no uri at all
                // answers null.
                filePathsCallback.onReceiveValue(new Uri[0]);
            }
            filePathsCallback = null;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Updates both field and view; a later onPageFinished reuses this title.
     */
    protected void setPageTitle(String title) {
        this.title = title;
        this.titleView.setText(this.title);
    }

    /**
     * Only writes the url into the intent extras without loading it; it takes effect when
     * readIntent runs afterwards.
     */
    protected void setUrlExtra(String url) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) bundle = new Bundle();
        bundle.putString("url", url);
        getIntent().putExtras(bundle);
    }

    /**
     * Replaces url and reloads at once through loadPage, which passes it through resolveUrl again.
     */
    protected void setUrl(String url) {
        this.url = url;
        loadPage();
    }
}
