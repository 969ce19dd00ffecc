/*
 * Adds data binding and a typed view model to the MVVM activity base. setRootLayout inflates the
 * layout through DataBindingUtil and keeps the binding. initViewModel fetches the view model for
 * viewModelClass() and maps its loading and toast LiveData onto the page's dialog and toast calls.
 * initView then hands both objects to the subclass through setBinding and setViewModel, so
 * setRootLayout and initViewModel must run before initView or the subclass receives null.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.binding;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivity;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;

public abstract class BaseMvvmDBActivity<V extends BaseViewModel, T extends ViewDataBinding> extends BaseMvvmActivity implements MvvmDBContract<V, T> {

    private V viewModel;
    private T binding;


    @Override
    public void setRootLayout(int layoutResID) {
        // Sets the activity content and returns the generated binding; setLifecycleOwner lets
        // LiveData used in layout expressions refresh while the activity is active.
        binding = DataBindingUtil.setContentView(this, layoutResID);
        binding.setLifecycleOwner(this);
        mContentView = binding.getRoot();
    }


    @Override
    public void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(viewModelClass());


        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loading) {
                // BaseViewModel posts null after a success with loadingLast set, so the dialog
                // closes at once; false closes it animated.
                if (loading == null) {
                    dismissLoadingImmediately();
                } else if (loading) {
                    showLoading();
                } else {
                    dismissLoadingAnimated();
                }
            }
        });
        viewModel.toast.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String o) {
                ToastUtils.show(o);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        setBinding(binding);
        setViewModel(viewModel);
    }

    @Override
    public V getViewModel() {
        return viewModel;
    }

    @Override
    public T getBinding() {
        return binding;
    }


}
