/*
 * Deprecated fragment that runs lazyLoad once the page is visible to the user and its view exists,
 * either when the visibility hint arrives or in doBusiness, and uses loaded to skip it afterwards.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

@Deprecated
public abstract class LazyLoadFragment extends BaseMvvmFragment {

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
