/*
 * Adds lazy loading to BaseMvvmFragmentV2. lazyLoad runs when the fragment becomes visible after
 * its view exists, or in doBusiness if it is already visible. loaded is set only after lazyLoad
 * returns and keeps it from running again.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

/**
 * 根据需求可选择扩展BaseMvvmFragment, 而不是BaseMvvmFragmentV2
 */
public abstract class LazyLoadMvvmFragment<T extends BaseViewModel> extends BaseMvvmFragmentV2<T> {

    private boolean loaded;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mContentView != null && !loaded) {
            lazyLoad();
            loaded = true;
        }
    }

    @Override
    public void doBusiness() {
        if (getUserVisibleHint() && !loaded) {
            lazyLoad();
            loaded = true;
        }
    }


    public abstract void lazyLoad();

}
