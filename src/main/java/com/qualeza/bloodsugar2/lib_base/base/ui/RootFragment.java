package com.qualeza.bloodsugar2.lib_base.base.ui;

import android.app.Activity;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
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
        initEvent();
        doBusiness();
    }

    /** A view of the content view, null before it is created or once it is destroyed. */
    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    /** Sets the listeners, after initView and before doBusiness. */
    protected void initEvent() {
    }

    /** Subscribes this fragment's @Subscribe methods to EventBus until its view is destroyed. */
    protected void registerEventBus(boolean register) {
        EventBus bus = EventBus.getDefault();
        if (register && !bus.isRegistered(this)) {
            bus.register(this);
        } else if (!register && bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    /** Called once the content view exists, before initData and initView. */
    protected void onViewInitialized() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        registerEventBus(false);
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
