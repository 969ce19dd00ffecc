/*
 * Deprecated activity base that calls initViewModel right after the base onViewReady and offers
 * createViewModel, which returns the activity-scoped instance of any ViewModel class, the same one
 * for repeated calls with that class.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity;

/**
 * 如果业务界面不复杂的话可使用该类, 否则继承{@link BaseMvvmActivityV2}
 *
 */
@Deprecated
public abstract class BaseMvvmActivity extends BaseBusinessActivity implements MvvmPageContract  {



    @Override
    protected void onViewReady(View mContentView) {
        super.onViewReady(mContentView);
        initViewModel();
    }

    protected <T extends ViewModel> T createViewModel(Class<T> tClass) {
        return ViewModelProviders.of(this).get(tClass);
    }

}
