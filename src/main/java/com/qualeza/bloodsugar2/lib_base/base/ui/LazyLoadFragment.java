/*
 * Runs loadData at most once per instance: when the fragment becomes visible after its root view
 * exists, or in doBusiness if it is already visible then.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui;

public abstract class LazyLoadFragment extends BaseFragment
{
    private boolean hasLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null && !hasLoaded)
        {
            loadData();
            hasLoaded = true;
        }
    }

    @Override
    public void doBusiness()
    {
        if (getUserVisibleHint() && !hasLoaded)
        {
            loadData();
            hasLoaded = true;
        }
    }

    /**
     * 此方法中加载数据
     */
    public abstract void loadData();
}
