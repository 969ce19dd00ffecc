/*
 * Activity base that owns one view model of type V. After the base onViewReady, initViewModel
 * creates it for viewModelClass() and tags it with this activity's toString(), so its onCleared
 * cancels requests under that tag. It then wires the loading and toast LiveData to the dialog and
 * ToastUtils, calls onViewModelInitialized, and finally calls observeViewModel.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity;

public abstract class BaseMvvmActivityV2<V extends BaseViewModel> extends BaseBusinessActivity implements MvvmViewModelContract<V>  {

    private V viewModel;


    @Override
    protected void onViewReady(View mContentView) {
        super.onViewReady(mContentView);
        initViewModel();
    }

    protected <T extends ViewModel> T createViewModel(Class<T> tClass) {
        return ViewModelProviders.of(this).get(tClass);
    }


    @Override
    public void initViewModel() {
        viewModel =  createViewModel(viewModelClass());
        viewModel.tag = toString();
        observeLoading();
        observeToast();
        // Runs after the base observers are registered and before observeViewModel, so subclasses
        // can prepare state with a ready view model.
        onViewModelInitialized();
        observeViewModel(viewModel);
    }



    private void observeToast() {
        viewModel.toast.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String o) {
                ToastUtils.show(o);
            }
        });
    }

    private void observeLoading() {
        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loading) {
                // BaseViewModel posts null only after a success with loadingLast set, and that
                // closes the dialog without animation.
                if (loading == null) {
                    dismissLoadingImmediately();
                } else if (loading) {
                    showLoading();
                } else {
                    dismissLoadingAnimated();
                }
            }
        });
    }

    @Override
    public V getViewModel() {
        return viewModel;
    }

    protected void onViewModelInitialized() {

    }

    /**
     * Empty by default; this base needs no view setup of its own.
     */
    @Override
    public void initView(Bundle savedInstanceState, View view) {

    }
}
