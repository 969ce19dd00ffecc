package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * An MVVM fragment whose loading starts in doLazyBusiness: right away, or, with lazy loading on,
 * the first time the fragment is shown (resumed). initEvent runs right after initView (before the
 * first load). With
 * setUseEventBus(true) the fragment receives EventBus events while its view exists.
 */
public abstract class BaseLazyMvvmFragmentV2<T extends BaseViewModel> extends BaseMvvmFragmentV2<T> {

    private boolean lazyLoadEnabled;
    private boolean lazyLoaded;
    private boolean useEventBus;

    /** Loads the page's data: once, right away or on first show (see setLazyLoadEnabled). */
    public abstract void doLazyBusiness();

    /** Hook for the page's listeners, run right after initView. */
    public void initEvent() {
    }

    protected void setLazyLoadEnabled(boolean enabled) {
        this.lazyLoadEnabled = enabled;
    }

    protected void setUseEventBus(boolean use) {
        this.useEventBus = use;
        if (use && getView() != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public T getViewModel() {
        return currentViewModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        lazyLoaded = false;
        super.onViewCreated(view, savedInstanceState);
        if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void doBusiness() {
        initEvent();
        if (!lazyLoadEnabled) {
            lazyLoaded = true;
            doLazyBusiness();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lazyLoadEnabled && !lazyLoaded && !isHidden()) {
            lazyLoaded = true;
            doLazyBusiness();
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
