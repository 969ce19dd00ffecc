/*
 * Finds the three child views of a LoadingPage by resource id and stores them in its fields,
 * failing at once if any view is missing or has the wrong type; unbind nulls the fields and may
 * run only once.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeza.bloodsugar2.basicres.R;

public class LoadingPage_ViewBinding implements Unbinder {
    private LoadingPage target;

    public LoadingPage_ViewBinding(LoadingPage target) {
        // The page itself serves as the root of the view lookups.
        this(target, target);
    }

    public LoadingPage_ViewBinding(LoadingPage target, View source) {
        this.target = target;

        target.mLottieLoading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'mLottieLoading'", ProgressBar.class);
        target.mContainerTips = Utils.findRequiredViewAsType(source, R.id.container_tips, "field 'mContainerTips'", FrameLayout.class);
        target.mLoadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'mLoadingPage'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        LoadingPage target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLottieLoading = null;
        target.mContainerTips = null;
        target.mLoadingPage = null;
    }
}
