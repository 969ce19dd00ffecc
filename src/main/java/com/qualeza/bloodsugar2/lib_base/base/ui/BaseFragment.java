/*
 * Base fragment that binds ButterKnife views to its root layout and unbinds them when the view is
 * destroyed. Loading calls go to the host's dialog when the host is a BaseBusinessActivity, and
 * otherwise to a dialog the fragment owns. Dismissal checks both.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui;

import android.app.Activity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualeza.bloodsugar2.common.util.ActivityUtils;
import com.qualeza.bloodsugar2.lib_base.widget.LoadingDialog;

/**
 * @description This fragment already configured for most business requirement
 */
public abstract class BaseFragment extends RootFragment implements BaseUiContract {
    protected Unbinder unbinder;

    @Override
    public void setRootLayout(int layoutResID) {
        super.setRootLayout(layoutResID);
        // The Unbinder is kept so onDestroyView can release the bindings; it stays null if
        // setRootLayout is never called.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private LoadingDialog loadingDialog;

    protected void toggleLoading(boolean toggleOn){
        // Delegating means the fragment and its host share one dialog instead of stacking two.
        if (getActivity() instanceof BaseBusinessActivity) {
            ((BaseBusinessActivity) getActivity()).toggleLoading(toggleOn);
        } else {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(ActivityUtils.getTopActivity());
            }
            if (toggleOn) {
                loadingDialog.toggleOn();
            } else {
                loadingDialog.toggleOff();
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    protected void showLoading() {
        toggleLoading(false);
    }

    protected void toggleLoadingWithMessage(Activity activity, boolean toggleOn, String msg){
        // The activity argument matters only on the first call, since the dialog is created once
        // and then reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        if (toggleOn) {
            loadingDialog.toggleOn();
        } else {
            loadingDialog.toggleOff();
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.showWithMessage(msg);
        }
    }

    protected void dismissLoadingImmediately2() {
        // Both dialogs are checked because either may be showing, depending on which toggle method
        // opened it.
        if (getActivity() instanceof BaseBusinessActivity) {
            ((BaseBusinessActivity) getActivity()).dismissLoadingImmediately();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void dismissLoadingAnimated(){
        if (getActivity() instanceof BaseBusinessActivity) {
            ((BaseBusinessActivity) getActivity()).dismissLoadingImmediately();
        }
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismissWithAnimation();
        }
    }

    @Override
    public void onDestroy() {
        // Closes any dialog this fragment opened before the base class destroys it.
        dismissLoadingImmediately2();
        super.onDestroy();
    }
}
