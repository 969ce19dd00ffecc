/*
 * Deprecated fragment base that calls initViewModel after the base onViewCreated. Its
 * createViewModel returns the fragment-scoped instance of a BaseViewModel subclass, shared by
 * every call with the same class.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.qualeza.bloodsugar2.lib_base.base.ui.BaseFragment;

/**
 * 如果实现的界面比较复杂, 请使用{@link LazyLoadMvvmFragment}, 如非必要无需扩展该类
 *
 */
@Deprecated
public abstract class BaseMvvmFragment extends BaseFragment implements View.OnClickListener, MvvmPageContract  {


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewModel();
    }

    protected <T extends BaseViewModel> T createViewModel(Class<T> tClass) {
        return ViewModelProviders.of(this).get(tClass);
    }

}
