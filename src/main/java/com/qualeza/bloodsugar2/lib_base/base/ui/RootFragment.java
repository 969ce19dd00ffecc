package com.qualeza.bloodsugar2.lib_base.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: inflates bindLayout() through setRootLayout, then runs
 * onViewInitialized, initData, initView and doBusiness, and routes clicks to onWidgetClick.
 */
public abstract class RootFragment extends Fragment implements BaseUiContract {

    protected Activity mActivity;
    protected LayoutInflater mInflater;
    protected ViewGroup mContainer;
    /** The fragment's content view. */
    protected View mContentView;
    /** Same view as mContentView once setRootLayout has run. */
    protected View rootView;

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        setRootLayout(bindLayout());
        if (rootView == null) {
            rootView = mContentView;
        }
        return mContentView;
    }

    @Override
    public void setRootLayout(int layoutResID) {
        if (layoutResID <= 0) {
            return;
        }
        mContentView = mInflater.inflate(layoutResID, mContainer, false);
        rootView = mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewInitialized();
        initData(getArguments());
        initView(savedInstanceState, view);
        doBusiness();
    }

    /** Called once the content view exists, before initData and initView. */
    protected void onViewInitialized() {
    }

    private boolean registerEventBus;

    /** Registers the fragment on EventBus while its view exists (for its @Subscribe methods). */
    protected void setRegisterEventBus(boolean register) {
        registerEventBus = register;
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        if (register && rootView != null && !bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (registerEventBus) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        rootView = null;
        mContentView = null;
    }

    @Override
    public void onClick(View view) {
        onWidgetClick(view, view.getId());
    }

    @Override
    public void onWidgetClick(View widgetView, int viewIds) {
    }
}
