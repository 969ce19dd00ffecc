/*
 * Fragment base that holds one view model of type T. When the base onViewInitialized completes,
 * initViewModel creates it and tags it with the fragment's toString() for request cancelling in
 * onCleared. It binds the loading and toast LiveData to the fragment's dialog and ToastUtils, then
 * calls the subclass's observeViewModel. The observers use the fragment itself as lifecycle owner,
 * so values are delivered only while it is started and the observers are removed when it is
 * destroyed.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseFragment;

public abstract class BaseMvvmFragmentV2<T extends BaseViewModel> extends BaseFragment implements View.OnClickListener, MvvmViewModelContract<T> {

    private T viewModel;


    @Override
    public T getViewModel() {
        return currentViewModel();
    }

    @Override
    protected void onViewInitialized() {
        super.onViewInitialized();
        initViewModel();
    }

    @Override
    public void initViewModel() {
        // createViewModel declares its own T, which hides the class parameter, so the result is
        // cast back to the class's T.
        viewModel = (T) createViewModel(viewModelClass());
        viewModel.tag = toString();
        observeLoading();
        observeToast();
        observeViewModel(viewModel);
    }


    protected <T extends BaseViewModel> T createViewModel(Class<T> tClass) {
        return ViewModelProviders.of(this).get(tClass);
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
                if (loading == null) {
                    dismissLoadingImmediately2();
                } else if (loading) {
                    showLoading();
                } else {
                    dismissLoadingAnimated();
                }
            }
        });
    }


    public T currentViewModel() {
        return viewModel;
    }

    /** Kotlin subclasses read it as the property currentViewModel. */
    public T getCurrentViewModel() {
        return viewModel;
    }
}
