/*
 * Fragment counterpart of the data-binding activity base. The binding is inflated with the base
 * fragment's mInflater and mContainer, and the view model is fetched per fragment for
 * viewModelClass(). Its loading and toast LiveData drive the page's dialog and toast calls, and
 * initView passes both objects to the subclass. MvvmDBContract is implemented raw, so
 * getViewModel, setBinding and setViewModel use the erased types ViewModel and ViewDataBinding,
 * while currentViewModel and getBinding return the typed values.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.binding;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragment;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;

public abstract class BaseMvvmDBFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseMvvmFragment implements MvvmDBContract {
    private VM viewModel;
    private DB binding;


    @Override
    public ViewModel getViewModel() {
        return currentViewModel();
    }

    @Override
    public void setRootLayout(int layoutResId) {
        // attachToParent is false, so the view is only built here and mContentView keeps its root;
        // mInflater and mContainer must already be set.
        binding = DataBindingUtil.inflate(mInflater, layoutResId, mContainer, false);
        binding.setLifecycleOwner(this);
        mContentView = binding.getRoot();
    }


    @Override
    public void initViewModel() {
        // The unchecked cast is needed because the raw contract's viewModelClass() is untyped;
        // ViewModelProviders returns the same instance for this fragment and class until the
        // fragment's ViewModelStore is cleared.
        viewModel = (VM) ViewModelProviders.of(this).get(viewModelClass());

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

    public VM currentViewModel() {
        return viewModel;
    }

    @Override
    public DB getBinding() {
        return binding;
    }
}
