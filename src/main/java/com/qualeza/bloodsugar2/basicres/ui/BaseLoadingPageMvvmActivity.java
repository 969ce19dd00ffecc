/*
 * A base MVVM screen that wraps a subclass content layout together with a LoadingPage that can
 * switch among loading, error, tips and content states. setRootLayout inflates the base layout and
 * adds a hidden LoadingPage and then the content group to it. It links the two, finds the title
 * bar and binds ButterKnife. initView later passes the title bar to the subclass. The show and
 * hide methods forward to the LoadingPage, and loadingPage is null until setRootLayout has run.
 */
package com.qualeza.bloodsugar2.basicres.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivity;

public abstract class BaseLoadingPageMvvmActivity extends BaseMvvmActivity {
    public TitleBar mTitlebar;
    private LoadingPage loadingPage;
    private ViewGroup contentGroup;


    @Override
    public int bindLayout() {
        return R.layout.activity_base_loading_page;
    }

    @Override
    public void setRootLayout(int layoutResID) {
        // A zero layout id stops here, which leaves the loading page, content group and title bar
        // unset.
        if (layoutResID == 0) {
            return;
        }
        // Inflating with a null parent means the root's own layout_ attributes are not applied.
        setContentView(mContentView = LayoutInflater.from(this).inflate(layoutResID, null));
        // The loading page goes in before the content group, so it comes first among mContentView's
        // children. Both must exist before loadingPage.setContentView links them.
        addLoadingPage();
        addContentGroup();
        loadingPage.setContentView(contentGroup);
        mTitlebar = findViewById(R.id.titlebar);
        // Bound only after the content group is attached, so views declared in the subclass layout
        // can be found.
        ButterKnife.bind(this);
    }

    private void addContentGroup() {
        // Inflated without a parent, which drops the layout params from XML; -1 is MATCH_PARENT,
        // so the size is set again by hand.
        contentGroup = (ViewGroup) LayoutInflater.from(this).inflate(getContentLayoutId(), null, false);
        contentGroup.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        ((ViewGroup) mContentView).addView(contentGroup);
        contentGroup.setVisibility(View.VISIBLE);
    }

    private void addLoadingPage() {
        loadingPage = new LoadingPage(this);
        loadingPage.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) mContentView).addView(loadingPage);
        // Starts hidden so the content shows first; the show methods below make it visible when
        // needed.
        loadingPage.setVisibility(View.GONE);
        // The subclass supplies the retry listener only once, at this point.
        loadingPage.setRetryAction(getRetryAction());
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        initTitleBar(mTitlebar);
    }

    protected void showLoading2() {
        loadingPage.showLoading();
    }

    protected void showState(LoadingPage.ErrorType errorType) {
        loadingPage.showError(errorType);
    }

    protected void showContentView(View view) {
        loadingPage.showTipsView(view);
    }

    protected void showStateCode(int stateCode) {
        loadingPage.showTipsLayout(stateCode);
    }

    /**
     * Shows the content by switching the LoadingPage to its content state rather than just hiding
     * the overlay.
     */
    protected void hideLoading() {
        loadingPage.showContent();
    }

    /**
     * 初始化TitleBar
     *
     * @param titleBar titleBar
     */
    protected abstract void initTitleBar(TitleBar titleBar);

    /**
     * 业务页面显示布局ID
     *
     * @return 业务页面显示布局ID
     */
    protected abstract int getContentLayoutId();

    /**
     * 重试业务
     *
     * @return 重试监听器
     */
    protected abstract LoadingPage.RetryListener getRetryAction();
}
