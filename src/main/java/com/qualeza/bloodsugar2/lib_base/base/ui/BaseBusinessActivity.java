/*
 * Base activity for business pages. Its constructor fixes portrait mode and font scaling and may
 * add a debug label. It routes AppCompat through the skin library so the status bar follows the
 * current skin. After the layout is set, ButterKnife binds the views, and onViewReady colours the
 * status bar unless lockStatusBar was called. One lazily built loading dialog serves the toggle,
 * show and dismiss methods and is closed on destroy.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui;

import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import butterknife.ButterKnife;

import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.common.util.ColorUtils;
import com.qualeza.bloodsugar2.common.util.SpHelper;
import com.qualeza.bloodsugar2.common.util.StatusBarUtil;
import com.qualeza.bloodsugar2.lib_base.BuildConfig;
import com.qualeza.bloodsugar2.lib_base.R;
import com.qualeza.bloodsugar2.lib_base.widget.LoadingDialog;

/**
 * @description This Activity is designed where the Business-Layer is needed.
 */
public abstract class BaseBusinessActivity extends BaseActivity implements BaseUiContract {

    public static final String EXTRA_START_TYPE = "StartType";

    private LoadingDialog loadingDialog;

    public BaseBusinessActivity() {
        // 默认竖屏启动
        this.setEnablePortrait(true);
        // 默认禁止字体大小跟随系统设置变化
        this.setEnableFontSpNoChange(true);
        // 显示当前调试环境标记
        if (!BuildConfig.ENABLE_LOGGING) {
            // Only when logging is off, the label text is the HostEnv value from the DebugSp
            // store, or "Unknown" when nothing is saved.
            this.setEnableDebugMark(true, SpHelper.getInstance("DebugSp").getString("HostEnv", "Unknown"));
        }
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Hands AppCompat the skin library's delegate rather than the default one.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    @Override
    public void applySkin() {
        // Runs on a skin change, so only the status bar is recoloured here; reading R.color.main
        // again picks up the new skin's value.
        updateStatusBarColor();
    }

    @Override
    protected void updateStatusBarColor() {
        super.updateStatusBarColor();
        //动态改变  状态栏背景颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            if (statusBarLocked) {
                setTransparentStatusBar();
            } else {
                this.getWindow().setStatusBarColor(skin.support.content.res.SkinCompatResources.getColor(this, R.color.main));
            }
        }
    }

    @Override
    public void setRootLayout(int layoutResID) {
        super.setRootLayout(layoutResID);
        // 统一绑定ButterKnife注解的View
        ButterKnife.bind(this);
    }

    @Override
    protected void onViewReady(final View rootView){
        super.onViewReady(rootView);
        // The choice is made once here, so lockStatusBar has to be called before the view is ready
        // to have any effect.
        if (!statusBarLocked){
            // 皮肤主题色为0时使用默认主题色
            int main_cloud = skin.support.content.res.SkinCompatResources.getColor(BaseBusinessActivity.this, R.color.main);
            StatusBarUtil.setColor(BaseBusinessActivity.this, main_cloud == 0 ? ColorUtils.getColor(R.color.main) : main_cloud , 0);
            // topView:当前页面顶部view
            StatusBarUtil.fitStatusBarHeight(topView);
        } else {
            setTransparentStatusBar();
        }
    }

    /** A page that locked the status bar draws under a transparent one. */
    protected void setTransparentStatusBar() {
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    protected void toggleLoading(boolean toggleOn){
        if (loadingDialog == null) {
            // Built on first use and bound to whatever activity is on top at that moment, which
            // may not be this one; later calls reuse it.
            loadingDialog = new LoadingDialog(ActivityUtils.getTopActivity());
        }

        if (toggleOn) {
            loadingDialog.toggleOn();
        } else {
            loadingDialog.toggleOff();
        }

        // show runs only while the dialog is hidden, so repeated calls change its toggle state
        // without reopening it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void toggleLoadingWithMessage(boolean toggleOn, String msg){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ActivityUtils.getTopActivity());
        }
        if (toggleOn) {
            loadingDialog.toggleOn();
        } else {
            loadingDialog.toggleOff();
        }

        // msg is applied only when the dialog was hidden; if it is already up, the text is not
        // changed.
        if (!loadingDialog.isShowing()) {
            loadingDialog.showWithMessage(msg);
        }
    }

    public void showLoading() {
        toggleLoading(false);
    }

    public void dismissLoadingImmediately() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    protected void dismissLoadingAnimated(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismissWithAnimation();
        }
    }

    /**
     * Read by onViewReady and updateStatusBarColor; once set it is never cleared.
     */
    private boolean statusBarLocked;
    protected void lockStatusBar(){
        statusBarLocked = true;
    }

    @Override
    protected void onDestroy(){
        // Closes the dialog before the base class tears the activity down, so its window does not
        // outlive the page.
        dismissLoadingImmediately();
        super.onDestroy();
    }
}
