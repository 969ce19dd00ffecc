/*
 * Loads a view-model fragment's data once, lazily, when it is shown. loadData runs from whichever
 * of setUserVisibleHint (with mContentView already set) or doBusiness (with the hint already true)
 * first finds the page visible. The private loaded flag blocks any second load. Each time the page
 * is shown, observeLoading runs, and each time it is hidden, onInvisible runs; both do nothing
 * unless a subclass overrides them.
 */
package com.qualeza.bloodsugar2.basicres.ui;

import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragmentV2;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;

/**
 * ViewPager 中的 Fragment 懒加载
 */

public abstract class LazyLoadVmFragment<T extends BaseViewModel> extends BaseMvvmFragmentV2<T> {

    public boolean visible;
    private boolean loaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible = true;
            observeLoading();
            if (mContentView != null && !loaded) {
                loadData();
                loaded = true;
            }
        } else {
            visible = false;
            onInvisible();
        }
    }

    public void observeLoading() {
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
