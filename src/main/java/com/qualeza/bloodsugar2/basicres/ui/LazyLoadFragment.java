/*
 * Puts off a fragment's first data load until the page is visible, then runs loadData once. It
 * runs from setUserVisibleHint when the content view already exists, or from doBusiness when the
 * hint is already true. Whichever path runs first sets loaded, which stops the other from loading
 * again.
 */
package com.qualeza.bloodsugar2.basicres.ui;

import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragment;

/**
 * ViewPager 中的 Fragment 懒加载
 */

public abstract class LazyLoadFragment extends BaseMvvmFragment {

    public boolean visible;
    private boolean loaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible = true;
            onVisible();
            // If the hint arrives before the content view exists, nothing loads here; doBusiness
            // then loads because the hint is true.
            if (mContentView != null && !loaded) {
                loadData();
                loaded = true;
            }
        } else {
            visible = false;
            onInvisible();
        }
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    @Override
    public void doBusiness() {
        if (getUserVisibleHint() && !loaded) {
            loadData();
            loaded = true;
        }
    }

    public abstract void loadData();
}
