package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseFragment;

/**
 * MVVM fragment whose first load (doLazyBusiness) runs once: at once when lazy loading is off, else
 * when the fragment is first shown (visible hint or resume).
 */
public abstract class BaseLazyMvvmFragmentV2<T extends BaseViewModel> extends BaseFragment
        implements View.OnClickListener, MvvmViewModelContract<T> {

    protected T viewModel;
    private boolean lazyLoadEnabled;
    private boolean lazyLoaded;

    protected void setLazyLoadEnabled(boolean enabled) {
        lazyLoadEnabled = enabled;
    }

    /** Registers the fragment on EventBus while its view exists (for its @Subscribe methods). */
    protected void setUseEventBus(boolean use) {
        registerEventBus(use);
    }

    @Override
    public T getViewModel() {
        return viewModel;
    }

    public T currentViewModel() {
        return viewModel;
    }

    @Override
    protected void onViewInitialized() {
        super.onViewInitialized();
        lazyLoaded = false;
        initViewModel();
    }

    @Override
    public void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(viewModelClass());
        viewModel.tag = toString();
        viewModel.toast.observe(getViewLifecycleOwner(), ToastUtils::show);
        viewModel.loading.observe(getViewLifecycleOwner(), loading -> {
            if (loading == null) {
                dismissLoadingImmediately2();
            } else if (loading) {
                showLoading();
            } else {
                dismissLoadingAnimated();
            }
        });
        observeViewModel(viewModel);
    }

    @Override
    public void doBusiness() {
        if (!lazyLoadEnabled) {
            runLazyBusiness();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            runLazyBusiness();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            runLazyBusiness();
        }
    }

    private void runLazyBusiness() {
        if (!lazyLoaded && viewModel != null) {
            lazyLoaded = true;
            doLazyBusiness();
        }
    }

    /** The page's first load. */
    protected abstract void doLazyBusiness();
}
