/*
 * Deprecated page contract listing the layout, data, view, business and click callbacks of the
 * older MVVM bases, plus initViewModel, which BaseMvvmActivity and BaseMvvmFragment call after
 * their view is ready.
 */
package com.qualeza.bloodsugar2.lib_base.base.ui.mvvm;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

@Deprecated
public interface MvvmPageContract extends View.OnClickListener  {


    /**
     * 初始化数据
     */
    void initData(@Nullable Bundle savedInstanceState);


    /**
     * 初始化视图控件
     */
    void initView(final Bundle savedInstanceState, final View view);

    /**
     * 调用该方法实现一些具体业务
     */
    void doBusiness();


    /**
     * 设置布局的id
     */
    int bindLayout();

    /**
     * 设置布局资源
     */
    void setRootLayout(@LayoutRes int layoutResID);

    /**
     * view的点击事件
     */
    void onWidgetClick(View widgetView,  int viewIds);


    void initViewModel();

}
