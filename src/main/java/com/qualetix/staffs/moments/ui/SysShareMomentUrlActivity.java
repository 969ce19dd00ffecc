/*
 * Takes text shared from another app, checks that it holds a supported web link, then fetches that
 * page off the main thread with Jsoup to get its title and a favicon address before asking the
 * view model to analyze the URL. The view model's urlAnalysis result fills in the title fields and
 * the cover, then turns on the share button and the link preview. Each of those two views keeps
 * its enabled state as a Boolean tag, and disableShare clears both tags and stores the reason
 * shown when they are tapped. Tapping share sends the title, cover, URL and summary through
 * requestAnalysis and closes the screen on success. doBusiness checks login first and runs again
 * on retry and on each new intent.
 */
package com.qualetix.staffs.moments.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.core.util.UserSession;
import com.qualetix.staffs.core.bean.moment.UrlAnalyzeBean;
import com.qualetix.staffs.moments.R;
import com.qualetix.staffs.moments.R2;
import com.qualetix.staffs.moments.publish.UrlAnalyzeViewModel;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.qualeza.bloodsugar2.basicres.support.ResponseObserver;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.image.ImageOptions;
import com.qualeza.bloodsugar2.basicres.third.webview.WVCommonActivity;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.basicres.widget.dialog.CustomAlertDialog2;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.LinkUtils;
import com.qualeza.bloodsugar2.lib_x5web.util.NetworkUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

import androidx.lifecycle.LiveData;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import org.jsoup.nodes.Document;
import org.json.JSONObject;

/**
 * 系统分享 文章/资讯
 */
public class SysShareMomentUrlActivity extends BaseMvvmActivityV2<UrlAnalyzeViewModel> {


    @BindView(R2.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R2.id.iv_favicon)
    ImageView mIvFavicon;
    @BindView(R2.id.tv_link_title)
    TextView mTvTitle;
    @BindView(R2.id.ll_link)
    LinearLayout mLlLink;
    @BindView(R2.id.edt_article_title)
    EditText mEtTitle;
    @BindView(R2.id.edt_content)
    EditText mEtContent;
    @BindView(R2.id.loading_page)
    LoadingPage mLoadingPage;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Raw EXTRA_TEXT from the latest share intent; it is an empty string when the intent is not a
     * plain-text ACTION_SEND with extras.
     */
    private String shareText;
    /**
     * Map from the last parseUrl run that returned code 0 (keys code, title, url, img); preview
     * and share read its url, and applyUrlAnalysis uses its img as the cover fallback.
     */
    private Map<String, String> parsedResult;
    /**
     * Title set by applyUrlAnalysis; it is the preview page title and the fallback when the edited
     * title is empty.
     */
    private String title;
    /**
     * Cover sent with the share: the analysis thumbnail, or the parsed favicon address when that
     * is empty.
     */
    private String thumbnailUrl;
    /**
     * Text toasted when a disabled button is tapped; it starts as the in-progress message, and
     * disableShare replaces it with the failure reason.
     */
    private String processingTip;
    /**
     * Title candidate taken from the share itself, either EXTRA_SUBJECT or the text before the
     * first "http"; used only when the analysis returns no title.
     */
    private CharSequence urlTitle;

    @Override
    public void initData(Bundle bundle) {
        // Set before any parse, so taps made while analysis is still running show the in-progress
        // message.
        processingTip = "内容处理中...";
        shareText = extractSharedText(getIntent());
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_sys_share_moment_url;
    }

    @Override
    public Class<UrlAnalyzeViewModel> viewModelClass() {
        return UrlAnalyzeViewModel.class;
    }

    @Override
    public void observeViewModel(UrlAnalyzeViewModel viewModel) {
        // Both observers use this activity as owner, so results are handled on the main thread and
        // only while the screen is active.
        viewModel.urlAnalysis.observe(this, analyzeBean -> applyUrlAnalysis(analyzeBean));
        viewModel.loadState.observe(this, loadState -> updateLoadingState(loadState));
    }

    private void updateLoadingState(Integer loadState) {
        // A null state is swapped for a fixed LoadingPage state code, so showState never gets a
        // null.
        if (loadState == null) {
            mLoadingPage.showState(978);
        } else {
            mLoadingPage.showState(loadState);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);

        // Both click targets go to onWidgetClick, which casts their tags to boolean, so the tags
        // must be set here; false keeps them inactive until applyUrlAnalysis sets them true.
        mTitlebar.setRightClickListener(this);
        mLlLink.setOnClickListener(this);
        mLlLink.setTag(false);
        mTitlebar.mContainerRight.setTag(false);

        // The left title button opens the exit confirmation instead of closing at once.
        mTitlebar.setLeftClickListener(this::onTitleLeftClick);
        mLoadingPage.setContentView(mLlContent);
        // Retry runs the whole check-and-parse sequence again with the current shareText.
        mLoadingPage.setRetryAction(this::doBusiness);
    }

    private void onTitleLeftClick(View v) {
        observeLoading();
    }

    @Override
    public void doBusiness() {
        // Without a stored token the login route is opened and nothing is validated or parsed.
        if (CollectionUtils.isEmpty(UserSession.getToken())) {
            ARouter.getInstance().build("/StaffsMain/LoginActivity").navigation();
            return;
        }

        // Loading is shown first, so each failure branch below replaces it with its own error
        // view.
        mLoadingPage.showLoading();
        boolean shareUrl = validateShareUrl(shareText);
        // validateShareUrl has already shown a toast and disabled sharing, so this branch only
        // shows the error view.
        if (!shareUrl) {
            showLoadingError("分享内容解析失败\n\n(其他浏览器可能存在分享格式不规范问题，导致无法取得分享内容。强烈建议使用系统自带浏览器重新尝试分享)");
            return;
        }

        // The network is checked after validation, so a malformed share reports its format error
        // even when offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mLoadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK);
            return;
        }

        parseUrl();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new share sent to the running screen replaces shareText and restarts the flow;
        // parsedResult and title keep their old values until a new parse and analysis overwrite
        // them.
        shareText = extractSharedText(intent);
        doBusiness();
    }

    @Override
    public void onWidgetClick(View view, int id) {
        super.onWidgetClick(view, id);
        // The view is the title bar's right container, whose Boolean tag is set in initView and
        // updated by applyUrlAnalysis and disableShare.
        if (id == R.id.container_title_right) {
            boolean enable = (boolean) view.getTag();
            if (enable) {
                observeToast();
            } else {
                ToastUtils.show(processingTip + "，无法分享本次内容");
            }
        } else if (id == R.id.ll_link) {
            boolean enable = (boolean) view.getTag();
            if (enable) {
                // 预览链接
                WVCommonActivity.start(this, parsedResult.get("url"), title);
            } else {
                // The preview is still disabled here, so the stored tip (in progress or failure
                // reason) is shown instead.
                ToastUtils.show(processingTip);
            }
        }
    }

    private void observeToast() {
        // Only reachable once applyUrlAnalysis has enabled share, so parsedResult is already set.
        String url = parsedResult.get("url");
        String cover = thumbnailUrl;
        String summary = mEtContent.getText().toString().trim();
        // The trimmed edited title comes first, then the analyzed title; a warning appears only
        // when both are empty. Example: edited "  " trims to "", analyzed "News" gives "News".
        String title = !TextUtils.isEmpty(mEtTitle.getText().toString().trim()) ? mEtTitle.getText().toString().trim() : "";
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(this.title)) {
                ToastUtils.warning("请输入标题");
                title = "";
            } else {
                title = this.title;
            }
        }

        // Each tap makes a new request and attaches a new observer to the LiveData it returns.
        LiveData<Resource<BasicResponse<JSONObject>>> liveData = getViewModel()
                .requestAnalysis(title, cover, url, summary);
        observeShareResult(liveData);
    }

    private void applyUrlAnalysis(UrlAnalyzeBean analyzeBean) {
        int success = analyzeBean.getSuccess();
        // Any value other than 1 only shows an error toast; the share and preview tags are not
        // turned on.
        if (success != 1) {
            ToastUtils.error("网页解析错误");
            return;
        }

        // With no analyzed title, both text views get urlTitle (or "") and title is read back
        // trimmed from the edit text; for example urlTitle "Daily news " gives title "Daily news".
        if (TextUtils.isEmpty(analyzeBean.getTitle())) {
            CharSequence title = !TextUtils.isEmpty(urlTitle) ? urlTitle : "";
            mEtTitle.setText(title);
            CharSequence title1 = TextUtils.isEmpty(urlTitle) ? "" : urlTitle;
            mTvTitle.setText(title1);
            this.title = mEtTitle.getText().toString().trim();
        } else {
            mEtTitle.setText(analyzeBean.getTitle());
            mTvTitle.setText(analyzeBean.getTitle());
            this.title = analyzeBean.getTitle();
        }

        this.thumbnailUrl = TextUtils.isEmpty(analyzeBean.getThumbnailUrl())
                ? parsedResult.get("img")
                : analyzeBean.getThumbnailUrl();

        Glide.with(this)
                .load(thumbnailUrl)
                .apply(ImageOptions.placeholderOptions(R.mipmap.ic_app_logo_nurse))
                .into(mIvFavicon);

        // Enabled last, after title and cover are filled in, so share and preview never run before
        // those fields are ready.
        mTitlebar.mContainerRight.setTag(true);
        mLlLink.setTag(true);
    }

    private String extractSharedText (Intent intent) {
        String action = intent.getAction();
        String mimeType = intent.getType();
        String shareText = "";
        Bundle bundle = intent.getExtras();
        // Only a plain-text ACTION_SEND with extras is read; any other intent returns "" (which
        // validateShareUrl rejects as empty) and leaves urlTitle unchanged.
        if (null != bundle && Intent.ACTION_SEND.equals(action) && "text/plain".equals(mimeType)) {
            shareText = intent.getStringExtra(Intent.EXTRA_TEXT);

            // 分享的文本一般为：标题 + 链接，没有主题时取链接前的文字作为标题
            CharSequence subject = bundle.getCharSequence(Intent.EXTRA_SUBJECT);
            int linkStart = shareText == null ? -1 : shareText.indexOf("http");
            urlTitle = (subject != null || linkStart < 0) ? subject :
                    shareText.substring(0, linkStart);
            Logger.t("q").d("==mUrlTitle:" + urlTitle);
            Logger.t("q").d("==shareText:" + shareText);
        }
        Logger.t("team").d((Object) ("share content : " + shareText));
        return shareText;
    }


    /**
     * Clears both enable tags and stores the message that later taps show.
     */
    private void disableShare(String message) {
        processingTip = message;
        mLlLink.setTag(false);
        mTitlebar.mContainerRight.setTag(false);
    }


    private void observeShareResult(LiveData<Resource<BasicResponse<JSONObject>>> liveData) {
        liveData.observe(this, new ResponseObserver<JSONObject>() {
            @Override
            protected void onLoading(BasicResponse<JSONObject> response) {
                // Loading, success and error arrive through ResponseObserver; an error only closes
                // the loading view, so the user stays on the screen to edit and try again.
                showLoading();
            }

            @Override
            protected void onSuccess(JSONObject data) {
                dismissLoadingImmediately();
                ToastUtils.showSuccess("分享成功");
                finish();
            }

            @Override
            protected void onError(String msg) {
                dismissLoadingAnimated();
            }
        });
    }


    /**
     * 解析 shareText 中是否存在合法的域名 url
     *
     * @return  存在受支持的链接时返回 true；
     *          否则禁用右上角分享按钮和链接预览
     */
    private boolean validateShareUrl(String shareText) {
        if (TextUtils.isEmpty(shareText)) {
            ToastUtils.show("分享内容错误(内容为空)");
            disableShare("分享内容错误(内容为空)");
            return false;
        }

        // WEB_URL.find() takes the first URL-like run, and only that match is checked; parseUrl
        // extracts the same first match again, so both must use the same pattern.
        Matcher matcher = Patterns.WEB_URL.matcher(shareText);
        if (!matcher.find()) {
            ToastUtils.show("分享格式错误（缺少链接）");
            disableShare("分享格式错误（缺少链接）");
            return false;
        }

        if (!LinkUtils.isShareLinkSupported(matcher.group())) {
            ToastUtils.show("分享格式错误，无法解析的分享类型");
            // The toast and the stored tip differ on purpose: the tip is what later taps on the
            // disabled buttons show.
            disableShare("不支持的分享类型，目前仅支持链接分享");
            return false;
        }

        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and sent to the exit dialog; other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            observeLoading();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void observeLoading() {
        // Builds the exit confirmation; the views are looked up by their IDs in
        // dialog_custom_alert, and their listeners are attached after show().
        CustomAlertDialog2 customAlertDialog = new CustomAlertDialog2(this, R.layout.dialog_custom_alert);
        TextView tvAlert = customAlertDialog.findViewById(R.id.tv_alert);
        TextView tvNo = customAlertDialog.findViewById(R.id.tv_cancel);
        View view = customAlertDialog.findViewById(R.id.view);
        TextView tvVersion = customAlertDialog.findViewById(R.id.tv_version_no);
        TextView tvYes = customAlertDialog.findViewById(R.id.tv_sure);
        tvAlert.setText("提示");
        tvVersion.setText("退出此次编辑？");
        tvYes.setText("退出");
        customAlertDialog.show();
        tvNo.setOnClickListener(v -> dismissDialog(customAlertDialog, v));
        tvYes.setOnClickListener(v -> finishAndDismiss(customAlertDialog, v));
    }

    private static void dismissDialog(CustomAlertDialog2 customAlertDialog, View v) {
        // Cancel only closes the dialog and leaves the edit screen as it is.
        customAlertDialog.dismiss();
    }

    private void finishAndDismiss(CustomAlertDialog2 customAlertDialog, View v) {
        // finish only asks for the activity to be destroyed, so the dialog is still dismissed
        // afterwards.
        finish();
        customAlertDialog.dismiss();
    }


    /**
     * 解析文本内容，获取预览接口依赖的基本参数
     * code:
     *      0  解析成功
     *      1  解析超时
     *      3  其他错误情况（请关注异常详情 msg）
     */
    private void parseUrl () {
        // Observable.just takes this value now, so a later onNewIntent does not change the text
        // being parsed.
        String shareText = this.shareText;

        // The map step runs on the io scheduler because Jsoup blocks on the network; the result is
        // delivered on the main thread.
        Observable.just(shareText)
                .map(new Function<String, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(String shareText) {

                        Map<String, String> urls = new HashMap<>();

                        try {
                            // 抽取合法的域名 url
                            Matcher matcher = Patterns.WEB_URL.matcher(shareText);
                            // Relies on validateShareUrl having found a match in the same text; if
                            // there is none, group() throws and the catch turns it into code 3.
                            matcher.find();
                            String url = matcher.group();

                            URI uri = new URI(url);
                            String scheme = uri.getScheme();
                            String host = uri.getHost();

                            scheme = CollectionUtils.isEmpty(scheme) ? "" : scheme + "://";
                            String baseUrl = scheme + host;
                            Logger.d((Object) "Jsoup 解析开始...");

                            // A blocking GET with a 15-second timeout, shorter than the 20-second
                            // stream timeout below, so a slow page usually ends here as code 3
                            // before the stream timeout fires.
                            Document document = org.jsoup.Jsoup.connect(url)
                                    .userAgent("Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Mobile Safari/537.36")
                                    .timeout(15000)
                                    .get();

                            // The favicon is assumed to sit at the host root and is later used as
                            // the cover when the analysis has no thumbnail.
                            String favicon = baseUrl + "/favicon.ico";
                            String title = document.title();
                            Logger.d((Object) ("Jsoup 解析结束。" + title + "   " + favicon));

                            urls.put("code", "0");
                            urls.put("title", title);
                            urls.put("url", url);
                            urls.put("img", favicon);
                        } catch (Exception e) {
                            urls.put("msg", "链接解析异常 " + e.getMessage());
                            urls.put("code", "3");
                            e.printStackTrace();
                        }

                        return urls;
                    }
                })
                .timeout(20, TimeUnit.SECONDS, emitter -> emitTimeoutResult(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> result) {

                        String code = result.get("code");
                        Logger.d((Object) ("解析完成：" + code + "   " + result.get("msg")));
                        // code == 0 解析成功，code == 1 解析超时，其他为解析异常
                        String title = result.get("title");
                        String url = result.get("url");
                        String img = result.get("img");
                        String msg = result.get("msg");

                        // Only code 0 stores parsedResult and starts the view-model analysis,
                        // whose result arrives in applyUrlAnalysis.
                        if ("0".equals(code) ) {
                            Logger.d((Object) ("解析成功：" + title + "   " + url + "   " + img));
                            parsedResult = result;
                            getViewModel().analyzeUrl(url);
                        } else {
                            // On failure: toast the message and disable sharing, then show the
                            // bad-network page for code 1 (timeout) and a generic tips view with
                            // empty text for anything else.
                            ToastUtils.show(msg);
                            disableShare("内容解析失败");
                            if ("1".equals(code)) {
                                mLoadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK);
                            } else {
                                showLoadingError("");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 解析超时 -> code = 1
     */
    private static void emitTimeoutResult(Observer emitter) {
        // Gives the timeout the same map shape that onNext reads, with code 1 and a message.
        Map<String, String> m = new HashMap<>();
        m.put("code", "1");
        m.put("msg", "内容解析失败，网络超时");
        emitter.onNext(m);
    }

    private void showLoadingError(String errorInfo) {
        // An OTHER-type tips view with the given text replaces whatever the loading page is
        // showing.
        View tipsView = LoadingPage.ErrorType.createTipsView(this, LoadingPage.ErrorType.OTHER, errorInfo);
        mLoadingPage.showTipsView(tipsView);
    }
}
