package com.qualeza.bloodsugar2.lib_base.base.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import skin.support.widget.SkinCompatSupportable;

/**
 * Base of the app's activities: runs initData, setRootLayout(bindLayout()), onViewReady, initView
 * and doBusiness in that order, and routes clicks to onWidgetClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseUiContract, SkinCompatSupportable {

    /** When on, a tap outside the focused text field hides the soft keyboard. */
    private boolean enableClickBlankHideKeyboard;

    protected void setEnableClickBlankHideKeyboard(boolean enable) {
        this.enableClickBlankHideKeyboard = enable;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        if (enableClickBlankHideKeyboard && ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof android.widget.EditText) {
                int[] xy = new int[2];
                focus.getLocationOnScreen(xy);
                boolean inside = ev.getRawX() >= xy[0] && ev.getRawX() <= xy[0] + focus.getWidth()
                        && ev.getRawY() >= xy[1] && ev.getRawY() <= xy[1] + focus.getHeight();
                if (!inside) {
                    com.qualeza.bloodsugar2.common.util.KeyboardUtils.hideSoftInput(focus);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    protected AppCompatActivity mContext;
    /** The page's content view. */
    protected View mContentView;
    /** The view at the top of the page, given room for the status bar. */
    protected View topView;

    private boolean enablePortrait;
    private boolean enableFontSpNoChange;
    private boolean enableDebugMark;
    private String debugMark;

    protected void setEnablePortrait(boolean enable) {
        enablePortrait = enable;
    }

    protected void setEnableFontSpNoChange(boolean enable) {
        enableFontSpNoChange = enable;
    }

    protected void setEnableDebugMark(boolean enable, String mark) {
        enableDebugMark = enable;
        debugMark = mark;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (enablePortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initData(getIntent().getExtras());
        setRootLayout(bindLayout());
        onViewReady(mContentView);
        initView(savedInstanceState, mContentView);
        initViews();
        initEvent();
        if (enableDebugMark) {
            showDebugMark();
        }
        doBusiness();
    }

    private boolean registerEventBus;

    /** Registers the page on EventBus (for its @Subscribe methods) until it is destroyed. */
    protected void setRegisterEventBus(boolean register) {
        registerEventBus = register;
        if (register && !org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (registerEventBus) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void setRootLayout(int layoutResID) {
        if (layoutResID <= 0) {
            return;
        }
        mContentView = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(mContentView);
    }

    /** Whether a started page came back with RESULT_OK (and, where given, data and the expected request code). */
    protected boolean isResultOk(int resultCode) {
        return resultCode == RESULT_OK;
    }

    protected boolean isResultOk(int resultCode, android.content.Intent data) {
        return resultCode == RESULT_OK && data != null;
    }

    protected boolean isResultOk(int requestCode, int resultCode, int expectedRequestCode) {
        return requestCode == expectedRequestCode && resultCode == RESULT_OK;
    }

    protected boolean isResultOk(int requestCode, int resultCode, android.content.Intent data, int expectedRequestCode) {
        return requestCode == expectedRequestCode && resultCode == RESULT_OK && data != null;
    }

    /** Finds and sets up the page's views; runs after initView. */
    protected void initViews() {
    }

    /** Builds the page again (e.g. after the server host was switched). */
    protected void refresh() {
        recreate();
    }

    /** Called once the content view is set, before initView. */
    protected void onViewReady(View rootView) {
        updateStatusBarColor();
    }

    /** Hook for a page's listeners, run right after initView. */
    public void initEvent() {
    }

    protected void updateStatusBarColor() {
    }

    @Override
    public void applySkin() {
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (enableFontSpNoChange && resources.getConfiguration().fontScale != 1f) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.fontScale = 1f;
            return createConfigurationContext(config).getResources();
        }
        return resources;
    }

    @Override
    public void onClick(View view) {
        onWidgetClick(view, view.getId());
    }

    @Override
    public void onWidgetClick(View widgetView, int viewIds) {
    }

    private void showDebugMark() {
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        TextView mark = new TextView(this);
        mark.setText(debugMark);
        mark.setTextColor(0x88ff0000);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        decor.addView(mark, lp);
    }
}
