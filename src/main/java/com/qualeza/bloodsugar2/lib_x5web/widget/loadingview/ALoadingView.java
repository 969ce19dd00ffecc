/*
 * Overlay that shows one inflated layout at a time for the loading, empty, error or no-network
 * state, and makes itself visible while doing so. showContent removes that layout and hides the
 * overlay. Only the error and no-network views get a click handler, which forwards the tap to the
 * retry listener.
 */
package com.qualeza.bloodsugar2.lib_x5web.widget.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An overlay over a web page showing loading, empty, error or no-network views (layouts from
 * LoadingViewConfig); showContent hides it. A tap on the error or no-network view retries.
 */
public class ALoadingView extends FrameLayout {
    private final LoadingViewConfig config = new LoadingViewConfig();
    private OnClickListener retryListener;

    public ALoadingView(Context context) {
        this(context, null);
    }

    public ALoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        show(config.getLoadingLayout(), false);
    }

    public void showEmpty() {
        show(config.getEmptyLayout(), false);
    }

    public void showError() {
        show(config.getErrorLayout(), true);
    }

    public void showNoNetwork() {
        show(config.getNoNetworkLayout(), true);
    }

    public void showContent() {
        removeAllViews();
        setVisibility(GONE);
    }

    private void show(int layout, boolean retry) {
        // Each state replaces the previous child, so only one state view is present at a time.
        // Inflating with this as parent but not attached gives the view FrameLayout params before
        // addView attaches it.
        removeAllViews();
        View v = LayoutInflater.from(getContext()).inflate(layout, this, false);
        if (retry) {
            // The listener is looked up at tap time, not when the view is shown, so one set after
            // showError still works. With no listener set, a tap does nothing.
            v.setOnClickListener(view -> {
                if (retryListener != null) {
                    retryListener.onClick(view);
                }
            });
        }
        addView(v);
        setVisibility(VISIBLE);
    }
}
