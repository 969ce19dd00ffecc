/*
 * Switches a host screen between a loading spinner, an error or empty-state tips view, and a
 * content view that lives outside this widget and is only shown or hidden here. The content view
 * must be registered through setContentView or bindRefreshLayout before any show call, because
 * showLoading, showTipsView, showTipsLayout and showContent all dereference it. A tips view that
 * contains a tv_error_retry view gets that view as its retry target; otherwise the whole page
 * becomes clickable. A retry click returns to the loading state before the RetryListener runs.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.lib_base.base.ui.view.BaseConstrainLayout;

public class LoadingPage extends BaseConstrainLayout {

    /**
     * Holds whichever tips view is currently shown; it is emptied and refilled on every tips call.
     */
    @BindView(2865)
    FrameLayout mContainerTips;
    /**
     * Root of the inflated layout; it becomes the whole-page retry target when a tips view has no
     * tv_error_retry view.
     */
    @BindView(3157)
    ConstraintLayout mLoadingPage;
    @BindView(3165)
    ProgressBar mLottieLoading;

    private View contentView;
    /**
     * Optional; with a null listener a retry click still switches to the loading state.
     */
    private RetryListener retryListener;

    public LoadingPage(Context context) {
        super(context);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initLayout() {
        // Inflating with this widget as root attaches the layout directly, so the bound views are
        // descendants of this widget.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.loading_page, this);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public int[] getStyleable() {
        return new int[0];
    }

    @Override
    public void applyAttribute(TypedArray array, int attribute) {

    }

    @Override
    public void initPaints() {

    }

    /** The refresh layout is the page's content: shown once loaded, hidden while loading or on error. */
    public void bindRefreshLayout(View refreshLayout) {
        setContentView(refreshLayout);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        contentView.setVisibility(GONE);
        mLottieLoading.setVisibility(VISIBLE);
        mContainerTips.setVisibility(GONE);
        // Clears any whole-page retry listener left by an earlier tips view, so tapping the
        // spinner does not start another retry.
        mLoadingPage.setOnClickListener(null);
    }

    public void showTipsView(View view) {
        setVisibility(VISIBLE);
        contentView.setVisibility(GONE);
        mLottieLoading.setVisibility(GONE);
        mContainerTips.setVisibility(VISIBLE);
        mLoadingPage.setOnClickListener(null);

        // Removing old children keeps exactly one tips view in the container; the supplied view
        // must not already have a parent, or addView throws.
        mContainerTips.removeAllViews();
        mContainerTips.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The retry target is looked up only inside the supplied view.
        View retryView = view.findViewById(R.id.tv_error_retry);
        if (retryView != null) {
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClicked();
                }
            });
        } else {
            mLoadingPage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClicked();
                }
            });
        }
    }

    public void showTipsLayout(int layoutRes) {
        setVisibility(VISIBLE);
        contentView.setVisibility(GONE);
        mLottieLoading.setVisibility(GONE);
        mContainerTips.setVisibility(VISIBLE);
        mLoadingPage.setOnClickListener(null);
        mContainerTips.removeAllViews();
        // With a non-null root, inflate attaches the layout and returns the container itself, so
        // the lookup below searches the new tips content.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, mContainerTips);
        View retryView = view.findViewById(R.id.tv_error_retry);
        if (retryView != null) {
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClicked();
                }
            });
        } else {
            mLoadingPage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClicked();
                }
            });
        }
    }

    public void showError(ErrorType errorType) {
        // The tips text stays as defined in the layout, because no text is set here.
        showTipsLayout(errorType.getLayoutRes());

    }

    public void showContent() {
        // Hides only this overlay; the spinner and tips keep their inner visibility until the next
        // show call resets them.
        setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }

    private void onRetryClicked() {
        // Switching to loading first means a listener that finishes synchronously can call
        // showContent or showError without that state being overwritten afterwards.
        showLoading();
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    public void setRetryAction(RetryListener listener) {
        this.retryListener = listener;
    }

    public interface RetryListener {
        void onRetry();
    }

    public enum ErrorType {
        NO_DATA(1, R.layout.layout_no_data),
        BAD_NETWORK(2, R.layout.layout_bad_network),
        OTHER(3, R.layout.layout_other_error);

        ErrorType(int code, int layoutId) {
            this.code = code;
            this.layoutRes = layoutId;
        }

        private int code;
        private int layoutRes;

        public int getLayoutRes() {
            return layoutRes;
        }

        public int getCode() {
            return code;
        }

        public static View createTipsView(Context context,ErrorType type,String tips){
            // Inflated without a parent, so the layout's own root layout params are dropped;
            // showTipsView supplies MATCH_PARENT params when it adds the view.
            View view = LayoutInflater.from(context).inflate(type.layoutRes, null);
            TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
            // A null or empty tips string, or a layout without tv_tips, keeps the layout's default
            // text.
            if(tvTips!=null&&!TextUtils.isEmpty(tips)){
                tvTips.setText(tips);
            }
            return view;
        }
    }

    @Override
    public void onTeardown() {

    }

    /**
     * 不显示 Loading 和 TipsView
     */
    @Override
    public void initViews() {
        mLottieLoading.setVisibility(GONE);
        mContainerTips.setVisibility(GONE);
    }

    /**
     * -1 网络错误，0 显示内容，1 加载中，2 无数据
     */
    public void showState(int state) {
        // Any other value, including 3, is ignored and leaves the current state unchanged;
        // ErrorType.OTHER cannot be reached from here.
        switch (state) {
            case 1:
                showLoading();
                break;
            case 2:
                showError(ErrorType.NO_DATA);
                break;
            case -1:
                showError(ErrorType.BAD_NETWORK);
                break;
            case 0:
                showContent();
                break;
            default:
                break;
        }
    }
}
