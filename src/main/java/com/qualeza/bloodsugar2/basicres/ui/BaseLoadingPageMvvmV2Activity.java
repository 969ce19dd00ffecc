/*
 * A generic MVVM base screen that wraps a subclass content layout with a LoadingPage driven by its
 * view model's loadState LiveData. setRootLayout builds the tree, hidden LoadingPage first and
 * content group second, and links the two. Only after that does it set the tree as the content
 * view, bind ButterKnife and hand the title bar to initTitleBar. initViewModel observes loadState
 * and maps each integer to a show or hide call on the LoadingPage. observeToast supplies the
 * content layout id and observeLoading the retry listener.
 */
package com.qualeza.bloodsugar2.basicres.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import butterknife.ButterKnife;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;

public abstract class BaseLoadingPageMvvmV2Activity<V extends BaseViewModel> extends BaseMvvmActivityV2<V> {
    public TitleBar mTitlebar;
    private LoadingPage loadingPage;


    @Override
    public int bindLayout() {
        return R.layout.activity_base_loading_page;
    }

    @Override
    public void setRootLayout(int layoutResID) {
        if (layoutResID == 0) {
            return;
        }
        // Inflated without being shown; the tree becomes the content view only after both children
        // are attached.
        mContentView = LayoutInflater.from(this).inflate(layoutResID, null);

        loadingPage = new LoadingPage(this);
        loadingPage.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) mContentView).addView(loadingPage);
        loadingPage.setVisibility(View.GONE);
        // observeLoading supplies the retry listener that the LoadingPage uses for its retry
        // action.
        loadingPage.setRetryAction(observeLoading());

        // observeToast returns the subclass's content layout id, which is inflated without a
        // parent and sized by hand to MATCH_PARENT (-1).
        ViewGroup contentGroup = (ViewGroup) LayoutInflater.from(this).inflate(observeToast(), null, false);
        contentGroup.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        ((ViewGroup) mContentView).addView(contentGroup);
        contentGroup.setVisibility(View.VISIBLE);

        loadingPage.setContentView(contentGroup);
        setContentView(mContentView);
        mTitlebar = (TitleBar) findViewById(R.id.titlebar);
        ButterKnife.bind(this);
        // Unlike the non-generic base, the title bar is initialised here, inside setRootLayout,
        // right after binding.
        initTitleBar(mTitlebar);
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        // Observing with the activity as owner means LiveData delivers states only while the
        // screen is started and drops the observer on destroy.
        getViewModel().loadState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                handleState(state);
            }

            public void handleState(Integer state) {
                // A null value is ignored; any value outside the listed five also matches no case,
                // e.g. 4 leaves the page as it was.
                if (state == null) return;
                // -1 network error, 0 content, 1 loading, 2 no data, 3 other error
                switch (state) {
                    case -1:
                        showState(LoadingPage.ErrorType.BAD_NETWORK);
                        break;
                    case 0:
                        hideLoading();
                        break;
                    case 1:
                        showLoading3();
                        break;
                    case 2:
                        showState(LoadingPage.ErrorType.NO_DATA);
                        break;
                    case 3:
                        showState(LoadingPage.ErrorType.OTHER);
                        break;
                }
            }
        });
    }

    /**
     * Forwards to the LoadingPage and does not inspect its current state.
     */
    protected void showLoading3() {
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
     * Returns to the content state; the view model triggers this with state 0.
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
     * 业务页面显示布局
     *
     * @return 业务页面显示布局
     */
    protected abstract int observeToast();

    /**
     * 重试业务
     *
     * @return 重试监听器
     */
    protected abstract LoadingPage.RetryListener observeLoading();
}
